/*
 * Sends page, display-mode and toolbar events to the plugin components of the host registered
 * under a video view key. Managers live in static maps keyed by that key: register and getInstance
 * share one map, and registerSecondary fills another that getInstance never reads. Each event
 * looks up the plugin list again through PluginRegistry. If the host, its context or its plugin
 * instance is missing, the event returns with no effect. After-page and display-mode events are
 * posted to a plugin's view when it has one; the other events are called in place.
 */
package com.nd.hy.android.video.doc;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginComponent;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.PluginRegistry;
import com.nd.hy.android.reader.core.a.PageChangeListener;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.reader.core.a.ToolBarListener;
import com.nd.hy.android.video.doc.listener.OnDisplayModeChangeListener;
import com.nd.hy.android.video.doc.model.VideoDisplayMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文档管理器
 *
 * <ul>
 * <li>每加载一个视频实例，对应会有一个文档管理器</li>
 * </ul>
 */
public class DocManager implements PageChangeListener, ToolBarListener, OnDisplayModeChangeListener {

    private static final String TAG = DocManager.class.getSimpleName();

    /**
     * 当前文档管理器的VideoView的唯一KEY标识
     */
    private String key;

    /**
     * 默认的VideoView的实例标识
     */
    private static String defaultKey;

    /**
     * VideoView 已经注册的唯一标识
     */
    private static Map<String, DocManager> instances = new HashMap<String, DocManager>();

    /**
     * 另一份注册表，不参与 getInstance 的查找
     */
    private static Map<String, DocManager> secondaryInstances = new HashMap<String, DocManager>();


    /**
     * 注册一个VideoView DocManager
     *
     * @param key video view key
     */
    public static void register(String key) {
        // A repeated key is ignored, so its manager and the default key stay as they are. Only a
        // new key creates a manager, which then becomes the default through the constructor.
        if (!instances.containsKey(key)) {
            instances.put(key, new DocManager(key));
        }

    }

    /**
     * 注册一个VideoView DocManager
     *
     * @param key video view key
     */
    public static void registerSecondary(String key) {
        if (!secondaryInstances.containsKey(key)) {
            // The constructor overwrites the static default, so it is saved here and put back
            // afterwards. A secondary manager therefore never becomes the getInstance fallback.
            String previousDefaultKey = defaultKey;
            secondaryInstances.put(key, new DocManager(key));
            defaultKey = previousDefaultKey;
        }

    }


    /**
     * 获得一个VideoView DocManager实例，找不到时返回默认实例
     *
     * @param key video view key
     */
    public static DocManager getInstance(String key) {
        // After register("a") and register("b"), getInstance("x") returns b's manager. With
        // nothing registered, the default is null and so is the result.
        return instances.containsKey(key) ? instances.get(key) : instances.get(defaultKey);
    }

    /**
     * Every construction makes its key the static default; registerSecondary restores the
     * previous default afterwards. The last primary manager created wins the getInstance fallback.
     */
    private DocManager(String key) {
        this.defaultKey = key;
        this.key = key;
    }

    /**
     * Returns null at the first missing link (host, plugin context or plugin instance), and
     * callers treat null as having no plugins.
     */
    private List<PluginComponent> getPlugins() {
        PluginApplication host = PluginRegistry.getInstance().getHost(key);
        if (host == null) {
            return null;
        }

        PluginContext pluginGroup = host.getPluginContext();

        if (pluginGroup == null) {
            return null;
        }

        return pluginGroup.getPluginInstance() == null ? null : pluginGroup.getPluginInstance().getComponents();

    }

    @Override
    public void onAfterPageChanged(int page) {
        List<PluginComponent> plugins = getPlugins();

        if (plugins == null) {
            return;
        }

        // The raw double cast lets each component be read as a VideoPlugin, so that getView can be
        // called on it.
        for (VideoPlugin plugin : (List<VideoPlugin>) (List) plugins) {

            if (!(plugin instanceof PageChangeListener)) {
                continue;
            }

            // With a view, delivery is posted to that view and runs later, not before this method
            // returns. Without one, the plugin is called at once.
            if (plugin.getView() != null) {
                plugin.getView().post(new PageChangedRunnable(this, plugin, page));
            } else {
                ((PageChangeListener) plugin).onAfterPageChanged(page);
            }

        }

    }


    @Override
    public boolean onBeforePageChanged(int page, int pageCount) {


        List<PluginComponent> plugins = getPlugins();

        if (plugins == null) {
            return false;
        }

        // Plugins are asked in list order.
        for (VideoPlugin plugin : (List<VideoPlugin>) (List) plugins) {

            if (!(plugin instanceof PageChangeListener)) {
                continue;
            }

            // The first plugin that returns true ends the loop. For plugins A (false), B (true)
            // and C, C is never asked and the result is true.
            if (((PageChangeListener) plugin).onBeforePageChanged(page, pageCount)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onDisplayModeChanged(VideoDisplayMode videoDisplayMode) {
        List<PluginComponent> plugins = getPlugins();

        if (plugins == null) {
            return;
        }


        for (VideoPlugin plugin : (List<VideoPlugin>) (List) plugins) {

            if (!(plugin instanceof OnDisplayModeChangeListener)) {
                continue;
            }

            // This follows the same post-or-call rule as onAfterPageChanged, using
            // DisplayModeRunnable.
            if (plugin.getView() != null) {
                plugin.getView().post(new DisplayModeRunnable(this, plugin, videoDisplayMode));
            } else {
                ((OnDisplayModeChangeListener) plugin).onDisplayModeChanged(videoDisplayMode);
            }

        }

    }

    /**
     * Toolbar events are always delivered synchronously, never posted, to every ToolBarListener
     * plugin.
     */
    @Override
    public void onToolBarActionEnd() {
        List<PluginComponent> plugins = getPlugins();

        if (plugins == null) {
            return;
        }


        // Toolbar events only need the ToolBarListener check, so no VideoPlugin cast is made here.
        for (PluginComponent plugin : plugins) {

            if (!(plugin instanceof ToolBarListener)) {
                continue;
            }

            ((ToolBarListener) plugin).onToolBarActionEnd();
        }
    }

    @Override
    public void onToolBarActionStart() {
        List<PluginComponent> plugins = getPlugins();

        if (plugins == null) {
            return;
        }


        for (PluginComponent plugin : plugins) {

            if (!(plugin instanceof ToolBarListener)) {
                continue;
            }

            ((ToolBarListener) plugin).onToolBarActionStart();
        }
    }

    @Override
    public void onToolBarStateChanged(boolean visible) {
        List<PluginComponent> plugins = getPlugins();

        if (plugins == null) {
            return;
        }


        for (PluginComponent plugin : plugins) {

            if (!(plugin instanceof ToolBarListener)) {
                continue;
            }

            ((ToolBarListener) plugin).onToolBarStateChanged(visible);
        }
    }

}
