/*
 * Base for reader plugins that supply the bottom bar view. onCreateView inflates the layout named
 * by the plugin entry, binds it with onBindView so findViewById works, and then hands it to the
 * subclass through onBindBottomView. BottomViewHelper looks up the ReaderView host by app id,
 * checks whether a bottom plugin is registered, and builds that plugin's view.
 */
package com.nd.hy.android.reader.plugins;

import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginComponent;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.PluginRegistry;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.ReaderView;

/**
 * <pre>
 * 阅读器底部UI插件
 * </pre>
 */
public abstract class BottomViewPlugin extends ReaderPlugin {

    public BottomViewPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    /**
     * 底部View创建后回调
     *
     * @param bottomView
     *            底部View
     */
    protected abstract void onBindBottomView(View bottomView);

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Inflated without a parent, so the caller must attach the returned view.
        View bottomView = inflater.inflate(getPluginEntry().layout, null);

        // onBindView has to run first so that subclasses can call findViewById inside
        // onBindBottomView.
        onBindView(bottomView);
        onBindBottomView(bottomView);
        return bottomView;
    }

    public static class BottomViewHelper {

        /**
         * 是否有底部View
         */
        public static boolean hasBottomView(String appId) {

            ReaderView playerView = (ReaderView) PluginRegistry.getInstance()
                    .getHost(appId)
                    .getPluginContext().get();

            // A reader that is not scrollable reports no bottom view even if the plugin is
            // registered.
            if (!playerView.isScrollable()) {
                return false;
            }

            // The bottom plugin is found by the literal id string "@+id/reader_bottom".
            return playerView.getPluginInstance().findPlugin("@+id/reader_bottom") != null;
        }

        public static View createBottomView(String appId) {

            ReaderView playerView = (ReaderView) PluginRegistry.getInstance()
                    .getHost(appId)
                    .getPluginContext().get();

            // Expects the plugin to exist, so hasBottomView should be checked first; if findPlugin
            // returns null, the next call throws NullPointerException.
            PluginComponent bottomViewPluginComponent = playerView.getPluginInstance().findPlugin("@+id/reader_bottom");

            View bottomView = bottomViewPluginComponent.onCreateView(LayoutInflater
                    .from(bottomViewPluginComponent.getPluginContext().getContext()));

            // onCreated runs after the view has been inflated and bound, so the plugin's
            // findViewById lookups can succeed there.
            bottomViewPluginComponent.onCreated();

            return bottomView;
        }
    }
}
