/*
 * Shows the plugins of the host named by the fragment's argument. onCreateView inflates
 * plugin_context, builds a PluginInstance from the host's configuration, sets it on the host,
 * starts each component in fr_entry and then calls onInstanceCreated. After every layout change of
 * the root the host is asked to follow its mode. Resume and pause go to the host, and destroy
 * releases it if it has an instance.
 */
package com.nd.hy.android.plugin.frame.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.plugin.res.PluginResIds;

/**
 * Holds a host's plugins in its container: its view is the plugin_context layout, whose fr_entry
 * gets the plugin views. Its pause and resume reach the plugins.
 */
public class PluginFragment extends Fragment {

    private static final String KEY = "pluginKey";

    public static PluginFragment newInstance(String key) {
        PluginFragment fragment = new PluginFragment();
        Bundle args = new Bundle();
        args.putString(KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host is looked up in PluginRegistry on every call and not kept, so a host unregistered
     * in the meantime gives null, and each caller checks for that.
     */
    private PluginApplication host() {
        return PluginRegistry.getInstance().getHost(getArguments().getString(KEY));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(PluginResIds.PluginContextIds.plugin_context, container, false);
        PluginApplication host = host();
        // With no host under the key, only the bare layout is shown and no plugins are built.
        if (host == null) {
            return root;
        }
        FrameLayout entry = (FrameLayout) root.findViewById(PluginResIds.FrameIds.fr_entry);
        PluginInstance instance = new PluginInstance(host.getPluginContext(), host.getConfigPath());
        // The instance is set before any component starts, so callbacks at start such as
        // onCreated, onAttach and onLoad can already reach the other plugins through
        // PluginContext.getPluginInstance.
        host.setInstance(instance);
        // Components start in configuration order; a visible entry or one without a layout is
        // created now, a hidden one on its first show().
        for (PluginComponent component : instance.getComponents()) {
            component.start(entry);
        }
        host.onInstanceCreated(instance);
        // Laid out again when the host's window changes, maybe by the host's own full screen switch
        root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Posting runs followHostMode after the current layout pass, and the host is
                // looked up again because it may be gone by then.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        PluginApplication host = host();
                        if (host != null) host.followHostMode();
                    }
                });
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        PluginApplication host = host();
        if (host != null) host.onResume();
    }

    @Override
    public void onPause() {
        PluginApplication host = host();
        if (host != null) host.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        PluginApplication host = host();
        // Only a host with an instance, one that onCreateView started, is released.
        if (host != null && host.getInstance() != null) host.release();
        super.onDestroy();
    }
}
