package com.nd.hy.android.plugin.frame.core;

import com.nd.hy.android.plugin.frame.PluginApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The running plugin hosts of the process, by their host's plugin id.
 */
public class PluginRegistry {

    private static final PluginRegistry INSTANCE = new PluginRegistry();

    private final Map<String, PluginApplication> hosts = new HashMap<>();

    public static PluginRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String key, PluginApplication host) {
        hosts.put(key, host);
    }

    /**
     * Removes the key only while it still names {@code host}.
     */
    public synchronized void unregister(String key, PluginApplication host) {
        if (hosts.get(key) == host) {
            hosts.remove(key);
        }
    }

    /**
     * Null when no host runs under this key.
     */
    public synchronized PluginApplication getHost(String key) {
        return hosts.get(key);
    }
}
