package com.nd.hy.android.plugin.frame.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * One plugin of a host. Its view (the entry's layout) is made when it is first shown: a plugin
 * whose entry is visible at start gets it when the host attaches, a hidden one on its first
 * show(). Order: onCreateView, onBindView, onCreated, onAttach, onLoad. A plugin without a
 * layout gets onCreated, onAttach and onLoad when the host attaches.
 */
public abstract class PluginComponent {

    private final PluginContext pluginContext;
    private final PluginEntry pluginEntry;
    private ViewGroup parent;
    private View pluginView;
    private boolean visible;
    private boolean created;

    public PluginComponent(PluginContext pluginContext, PluginEntry pluginEntry) {
        this.pluginContext = pluginContext;
        this.pluginEntry = pluginEntry;
    }

    public PluginContext getPluginContext() {
        return pluginContext;
    }

    public PluginEntry getPluginEntry() {
        return pluginEntry;
    }

    /**
     * The host's plugin id, shared by all plugins of the host.
     */
    public String getAppId() {
        return pluginContext.getAppId();
    }

    /**
     * The entry's id, for example "@+id/reader_bottom".
     */
    public String getId() {
        return pluginEntry.id;
    }

    public Context getContext() {
        return pluginContext.getContext();
    }

    /**
     * Called by the plugin fragment with the view the plugins go into.
     */
    void start(ViewGroup parent) {
        this.parent = parent;
        visible = pluginEntry.visible;
        if (pluginEntry.indicator != null && pluginEntry.indicator.isVisibleAlwaysIfNeed()) {
            visible = pluginEntry.indicator.isVisible(this);
        }
        if (visible || pluginEntry.layout == 0) {
            create();
        }
    }

    private void create() {
        created = true;
        View view = onCreateView(LayoutInflater.from(getContext()));
        if (view != null && parent != null) {
            pluginView = view;
            if (view.getParent() == null) {
                parent.addView(view, new FrameLayout.LayoutParams(pluginEntry.width, pluginEntry.height, pluginEntry.gravity));
            }
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            onBindView(view);
        }
        onCreated();
        onAttach();
        onLoad();
    }

    /**
     * Inflates the entry's layout (or the one its indicator picks); null without a layout.
     */
    public View onCreateView(LayoutInflater inflater) {
        int layout = pluginEntry.indicator != null ? pluginEntry.indicator.genLayoutId(this) : pluginEntry.layout;
        return layout == 0 ? null : inflater.inflate(layout, parent, false);
    }

    public void onBindView(View view) {
    }

    public void onCreated() {
    }

    public void onAttach() {
    }

    public void onLoad() {
    }

    public void onAppStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onUnLoad() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }

    public void onModeChanged(Mode mode) {
    }

    public void show() {
        show(true);
    }

    /**
     * Shows the plugin; with {@code attach} its view is made first if it has none yet.
     */
    public void show(boolean attach) {
        visible = true;
        if (!created && attach && parent != null) {
            create();
        } else if (pluginView != null) {
            pluginView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        visible = false;
        if (pluginView != null) {
            pluginView.setVisibility(View.GONE);
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public int getAppWidth() {
        return parent == null ? 0 : parent.getWidth();
    }

    public int getAppHeight() {
        return parent == null ? 0 : parent.getHeight();
    }

    public int[] getLocationOnScreen() {
        int[] location = new int[2];
        if (parent != null) {
            parent.getLocationOnScreen(location);
        }
        return location;
    }
}
