/*
 * Fans reader events out to every plugin of one plugin host. Dispatchers sit in a static map by
 * key. On each event a dispatcher finds the PluginApplication with the same key in PluginRegistry
 * and calls each component of its current PluginInstance in list order. Loading, page-change and
 * toolbar events are posted to a plugin's view when it has one, so they run later on the UI
 * thread; otherwise they are called directly. Ready, gesture and scroll events go straight
 * through, and only to plugins that implement the matching listener.
 */
package com.nd.hy.android.reader.core;

import android.util.Log;
import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginComponent;
import com.nd.hy.android.plugin.frame.core.PluginInstance;
import com.nd.hy.android.plugin.frame.core.PluginRegistry;
import com.nd.hy.android.reader.core.a.DocLoadingListener;
import com.nd.hy.android.reader.core.a.GestureListener;
import com.nd.hy.android.reader.core.a.PageChangeListener;
import com.nd.hy.android.reader.core.a.ReadyListener;
import com.nd.hy.android.reader.core.a.ScrollListener;
import com.nd.hy.android.reader.core.a.ToolBarListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginDispatcher implements
        DocLoadingListener,
        GestureListener,
        PageChangeListener,
        ReadyListener,
        ScrollListener,
        ToolBarListener {

    private static final String TAG = PluginDispatcher.class.getSimpleName();

    /**
     * Maps each key to its dispatcher. A later register with an existing key replaces the earlier
     * dispatcher, and get returns null for unknown keys.
     */
    private static Map<String, PluginDispatcher> instances = new HashMap<String, PluginDispatcher>();

    private PluginDispatcher(String key) {
        this.pluginKey = key;
    }

    private String pluginKey = "";

    public static void register(String key) {
        instances.put(key, new PluginDispatcher(key));
    }

    public static PluginDispatcher get(String key) {
        return instances.get(key);
    }


    /**
     * Returns null, not an empty list, when no host is registered under pluginKey or the host has
     * no instance yet. Every caller checks for null and then does nothing.
     */
    private List<PluginComponent> getPlugins() {
        List<PluginComponent> components = null ;
        PluginApplication pluginHost = PluginRegistry.getInstance().getHost(pluginKey);
        if(pluginHost != null){
            PluginInstance instance = pluginHost.getInstance() ;
            if (instance != null){
                components = instance.getComponents() ;
            }
        }
        return components;
    }

    @Override
    public void onReady() {
        List<PluginComponent> plugins = getPlugins();
        if (plugins != null) {
            // The raw cast is unchecked, so every component must be a ReaderPlugin. Otherwise the
            // loop throws ClassCastException when it reaches one that is not.
            for (ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) plugins) {
                if (readerPlugin instanceof ReadyListener) {
                    ((ReadyListener) readerPlugin).onReady();
                }
            }
        }
    }

    public void onAfterDocOpen(Document document) {
        List<PluginComponent> plugins = getPlugins();
        if (plugins != null) {
            for (ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) plugins) {
                // Each plugin is called in its own try block, so an exception from one plugin is
                // dropped and the rest still get the document. This event is always delivered
                // synchronously, never posted.
                try {
                    readerPlugin.onAfterDocOpen(document);
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onAfterPageChanged(int page) {
        List<PluginComponent> plugins = getPlugins();
        if (plugins != null) {
            for (ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) plugins) {
                // Plugins with a view get the call through View.post, so it runs later on the UI
                // thread in posting order, and this method returns before the plugin has seen the
                // page. Plugins without a view are called inline.
                if (readerPlugin.getView() != null) {//UI界面用handler运行
                    readerPlugin.getView().post(new AfterPageChangedTask(this, readerPlugin, page));
                } else {
                    readerPlugin.onAfterPageChanged(page);
                }
            }
        }
    }

    /**
     * Asks plugins in order and returns true on the first one that answers true. With plugins A
     * false, B true, C, plugin C is never asked. Returns false when all refuse or there are no
     * plugins. The calls are synchronous because the answer is needed now.
     */
    @Override
    public boolean onBeforePageChanged(int fromPage, int toPage) {
        List<PluginComponent> plugins = getPlugins();
        if (plugins != null) {
            for (ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) plugins) {
                if (readerPlugin.onBeforePageChanged(fromPage, toPage)) {
                    //有一个返回true，则返回true
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public void onDocLoading(int progress) {
        List<PluginComponent> plugins = getPlugins();
        if (plugins != null) {
            for (ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) plugins) {
                if (readerPlugin.getView() != null) {
                    // Each event's value is copied into its own task, so posted progress updates
                    // keep their own numbers and run in the order they were posted.
                    readerPlugin.getView().post(new DocLoadingTask(this, readerPlugin, progress));
                } else {
                    readerPlugin.onDocLoading(progress);
                }
            }
        }
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        List<PluginComponent> plugins = getPlugins();
        if (plugins != null) {
            for (ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) plugins) {
                // The same Document reference is handed to every plugin, whether the call is
                // posted or direct.
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new DocLoadingCompleteTask(this, readerPlugin, document));
                } else {
                    readerPlugin.onDocLoadingComplete(document);
                }
            }
        }
    }

    @Override
    public void onDocLoadingFailed(Exception error) {
        List<PluginComponent> plugins = getPlugins();
        if (plugins != null) {
            for (ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) plugins) {
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new DocLoadingFailedTask(this, readerPlugin, error));
                } else {
                    readerPlugin.onDocLoadingFailed(error);
                }
            }
        }
    }

    @Override
    public void onDocLoadingStart() {
        List<PluginComponent> plugins = getPlugins();
        if (plugins != null) {
            for (ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) plugins) {
                if (readerPlugin.getView() != null) {
                    readerPlugin.getView().post(new DocLoadingStartTask(this, readerPlugin));
                } else {
                    readerPlugin.onDocLoadingStart();
                }

            }
        }
    }

    @Override
    public void onGestureSingleTapUp(MotionEvent e) {
        List<PluginComponent> plugins = getPlugins();
        if (plugins != null) {
            for (ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) plugins) {
                // Gesture, ready and scroll events are delivered inline and only to plugins
                // implementing that listener; other plugins are skipped.
                if (readerPlugin instanceof GestureListener) {
                    ((GestureListener) readerPlugin).onGestureSingleTapUp(e);
                }
            }
        }
    }

    @Override
    public void onScroll() {
        List<PluginComponent> plugins = getPlugins();
        if (plugins != null) {
            for (ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) plugins) {
                if (readerPlugin instanceof ScrollListener) {
                    ((ScrollListener) readerPlugin).onScroll();
                }
            }
        }
    }

    @Override
    public void onScrollEnd() {
        List<PluginComponent> plugins = getPlugins();
        if (plugins != null) {
            for (ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) plugins) {
                if (readerPlugin instanceof ScrollListener) {
                    ((ScrollListener) readerPlugin).onScrollEnd();
                }
            }
        }
    }

    @Override
    public void onToolBarActionEnd() {
        List<PluginComponent> plugins = getPlugins();
        if (plugins != null) {
            Log.v(TAG, "onCheckEnd");
            for (ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) plugins) {
                // Toolbar events are filtered by ToolBarListener first, then posted or called
                // inline like loading events. The posted tasks swallow plugin exceptions, while
                // the inline call lets them propagate to the caller.
                if (readerPlugin instanceof ToolBarListener) {
                    if(readerPlugin.getView() != null){
                        readerPlugin.getView().post(new ToolBarActionEndTask(this , readerPlugin));
                    }else{
                        ((ToolBarListener) readerPlugin).onToolBarActionEnd();
                    }
                }
            }
        }
    }

    @Override
    public void onToolBarActionStart() {
        List<PluginComponent> plugins = getPlugins();
        if (plugins != null) {
            Log.v(TAG, "onCheckEnd");
            for (ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) plugins) {
                if (readerPlugin instanceof ToolBarListener) {
                    if (readerPlugin.getView() != null) {
                        readerPlugin.getView().post(new ToolBarActionStartTask(this, readerPlugin));
                    } else
                        ((ToolBarListener) readerPlugin).onToolBarActionStart();
                }
            }
        }
    }

    @Override
    public void onToolBarStateChanged(boolean isShowing) {
        List<PluginComponent> plugins = getPlugins();
        if (plugins != null) {
            Log.v(TAG, "onCheckEnd");
            for (ReaderPlugin readerPlugin : (List<ReaderPlugin>) (List) plugins) {
                if (readerPlugin instanceof ToolBarListener) {
                    if (readerPlugin.getView() != null) {
                        // The isShowing flag is captured in the task, so the plugin receives the
                        // state as it was when the event was posted.
                        readerPlugin.getView().post(new ToolBarStateChangedTask(this, readerPlugin, isShowing));
                    } else {
                        ((ToolBarListener) readerPlugin).onToolBarStateChanged(isShowing);
                    }
                }
            }
        }
    }
}
