package com.nd.hy.android.plugin.frame;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.android.plugin.frame.app.SimpleLifeCycleListener;
import com.nd.hy.android.plugin.frame.core.PluginComponent;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.PluginFragment;
import com.nd.hy.android.plugin.frame.core.PluginInstance;
import com.nd.hy.android.plugin.frame.core.PluginRegistry;
import com.nd.hy.android.plugin.frame.core.model.Mode;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the plugins of one host: attach(containerId) adds a PluginFragment into the container
 * (through the host's FragmentManager); the fragment builds the PluginInstance from the asset
 * configuration and lays the plugin views out. Registered in PluginRegistry under the host's
 * plugin id from construction until release.
 */
public class PluginApplication<T extends PluginHost> {

    public interface LifeCycleCallback<T> {
        void onApplicationStart(T host);

        void onApplicationStop(T host);
    }

    private final WeakReference<T> reference;
    private final String key;
    private final String configPath;
    private final PluginContext pluginContext;
    private final List<LifeCycleCallback<? super T>> callbacks = new ArrayList<>();
    private PluginInstance instance;
    private PluginFragment fragment;
    private int containerId;
    private Mode mode;

    public PluginApplication(T host, String configPath) {
        this.reference = new WeakReference<>(host);
        this.key = host.getPluginId();
        this.configPath = configPath;
        this.pluginContext = new PluginContext(this);
        PluginRegistry.getInstance().register(key, this);
    }

    public void addLifeCycleCallback(LifeCycleCallback<? super T> callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public Reference<T> getReference() {
        return reference;
    }

    public String getKey() {
        return key;
    }

    public String getConfigPath() {
        return configPath;
    }

    public PluginContext getPluginContext() {
        return pluginContext;
    }

    public PluginInstance getInstance() {
        return instance;
    }

    /**
     * Adds the plugins into the view {@code containerId}; they are built when the fragment
     * creates its view.
     */
    public void attach(int containerId) {
        T host = reference.get();
        if (host == null) {
            return;
        }
        this.containerId = containerId;
        FragmentManager fm = host.getFragmentManager();
        fragment = PluginFragment.newInstance(key);
        fm.beginTransaction().replace(containerId, fragment, key).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * Called by PluginFragment with the built instance, before its plugins start.
     */
    public void setInstance(PluginInstance created) {
        instance = created;
        mode = hostMode();
    }

    private Mode hostMode() {
        T host = reference.get();
        return host != null && host.isFullScreen() ? Mode.FULL_SCREEN : Mode.NORMAL;
    }

    /**
     * Tells the plugins the host's mode when the host changed it by itself (the course player's
     * back key leaves full screen), as they are told when they ask for it.
     */
    public void followHostMode() {
        Mode now = hostMode();
        if (instance != null && now != mode) {
            dispatchModeChanged(now);
        }
    }

    /**
     * Called by PluginFragment once the instance's plugins have started.
     */
    public void onInstanceCreated(PluginInstance created) {
        T host = reference.get();
        for (LifeCycleCallback<? super T> callback : new ArrayList<>(callbacks)) {
            if (callback instanceof SimpleLifeCycleListener) {
                ((SimpleLifeCycleListener) callback).onCreated();
            }
        }
        for (PluginComponent component : created.getComponents()) {
            component.onAppStart();
        }
        for (LifeCycleCallback<? super T> callback : new ArrayList<>(callbacks)) {
            callback.onApplicationStart(host);
        }
    }

    public void onPause() {
        if (instance == null) return;
        for (PluginComponent component : instance.getComponents()) {
            component.onPause();
        }
        for (LifeCycleCallback<? super T> callback : new ArrayList<>(callbacks)) {
            if (callback instanceof SimpleLifeCycleListener) {
                ((SimpleLifeCycleListener) callback).onPause();
            }
        }
    }

    public void onResume() {
        if (instance == null) return;
        for (PluginComponent component : instance.getComponents()) {
            component.onResume();
        }
        for (LifeCycleCallback<? super T> callback : new ArrayList<>(callbacks)) {
            if (callback instanceof SimpleLifeCycleListener) {
                ((SimpleLifeCycleListener) callback).onResume();
            }
        }
    }

    /**
     * Tells each plugin the new mode; a plugin with an indicator is shown or hidden as it says.
     */
    public void dispatchModeChanged(Mode mode) {
        if (instance == null) return;
        this.mode = mode;
        for (PluginComponent component : instance.getComponents()) {
            if (component.getPluginEntry().indicator != null) {
                if (component.getPluginEntry().indicator.isVisible(component)) {
                    component.show();
                } else {
                    component.hide();
                }
            }
            component.onModeChanged(mode);
        }
    }

    /**
     * Stops the plugins (onUnLoad, onDestroy), tells the callbacks and leaves the registry.
     */
    public void release() {
        PluginInstance stopping = instance;
        instance = null;
        if (stopping != null) {
            for (PluginComponent component : stopping.getComponents()) {
                component.onUnLoad();
                component.onDestroy();
            }
            T host = reference.get();
            for (LifeCycleCallback<? super T> callback : new ArrayList<>(callbacks)) {
                callback.onApplicationStop(host);
            }
        }
        if (fragment != null) {
            PluginFragment removing = fragment;
            fragment = null;
            if (removing.isAdded() && !removing.isStateSaved()) {
                removing.getFragmentManager().beginTransaction().remove(removing).commitAllowingStateLoss();
            }
        }
        PluginRegistry.getInstance().unregister(key, this);
    }

    private View getContainer() {
        return fragment != null ? fragment.getView() : null;
    }

    public int getWidth() {
        View view = getContainer();
        return view == null ? 0 : view.getWidth();
    }

    public int getHeight() {
        View view = getContainer();
        return view == null ? 0 : view.getHeight();
    }

    /**
     * {width, height} of the plugins' container.
     */
    public int[] getSize() {
        return new int[]{getWidth(), getHeight()};
    }

    public int getContainerId() {
        return containerId;
    }
}
