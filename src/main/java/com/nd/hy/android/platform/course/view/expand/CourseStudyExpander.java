/*
 * Bridges the course study screen and its plugins. create builds a PluginApplication on the
 * configuration's plugin path and attaches it to a container view. The screen then calls the on*,
 * before and after methods, which pass each event to the loaded AbsCsPlugin components. Plugins
 * call back through the getters to reach the screen, its fragment manager, action bar, current
 * tab, container size and position, and the last course info. The activity is held weakly, so
 * every activity-backed getter yields null, false or zeros once the activity is gone.
 */
package com.nd.hy.android.platform.course.view.expand;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.nd.hy.android.plugin.frame.PluginHost;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginComponent;
import com.nd.hy.android.plugin.frame.core.PluginInstance;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.view.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The study screen's plugins (the configuration's plugin path, course_study_expand.xml by
 * default) in its fr_expand_entry: it hands them the screen's events and gives them the screen.
 * Its plugin id is ID (the players look it up in PluginRegistry by it).
 */
public class CourseStudyExpander extends PluginHost {

    public static final String ID = "com.nd.hy.android.platform.course.view.CourseStudyExpander";

    /**
     * A weak reference does not keep the activity reachable; each use calls get() and copes with
     * null.
     */
    private final WeakReference<CourseStudyActivity> activity;
    private final CourseStudyConfiguration configuration;
    private final PluginApplication<CourseStudyExpander> pluginHost;
    /**
     * Not final: onCourseUpdate replaces it, and getCourseInfo returns the latest value.
     */
    private PlatformCourseInfo courseInfo;

    private CourseStudyExpander(CourseStudyActivity activity, CourseStudyConfiguration configuration,
                                PlatformCourseInfo courseInfo) {
        this.activity = new WeakReference<>(activity);
        this.configuration = configuration;
        this.courseInfo = courseInfo;
        this.pluginHost = new PluginApplication<>(this, configuration.getPluginPath());
    }

    /**
     * The only way to build an expander, since the constructor is private. The plugin application
     * is attached to containerId only after construction completes.
     */
    public static CourseStudyExpander create(CourseStudyActivity activity, CourseStudyConfiguration configuration,
                                             int containerId, PlatformCourseInfo courseInfo) {
        CourseStudyExpander expander = new CourseStudyExpander(activity, configuration, courseInfo);
        expander.pluginHost.attach(containerId);
        return expander;
    }

    /**
     * Rebuilt on each call from the plugin instance's current components, keeping only AbsCsPlugin
     * ones in their order. It is empty when the instance is null, so events sent before plugins
     * load reach no plugin.
     */
    private List<AbsCsPlugin> plugins() {
        List<AbsCsPlugin> result = new ArrayList<>();
        PluginInstance instance = pluginHost.getInstance();
        if (instance != null) {
            for (PluginComponent component : instance.getComponents()) {
                if (component instanceof AbsCsPlugin) {
                    result.add((AbsCsPlugin) component);
                }
            }
        }
        return result;
    }

    /**
     * False when a plugin refuses the action.
     */
    public boolean beforeResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        // Stops at the first refusal. Example: with plugins A (allows), B (refuses) and C, the
        // result is false and C is never asked; with no plugins the result is true.
        for (AbsCsPlugin plugin : plugins()) {
            if (!plugin.onBeforeResourceAction(action, resource)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike beforeResourceAction, no plugin can stop the others here: every plugin is told.
     */
    public void afterResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        for (AbsCsPlugin plugin : plugins()) {
            plugin.onResourceAction(action, resource);
        }
    }

    public void onPlayerFullScreenChanged(boolean isFullScreen) {
        for (AbsCsPlugin plugin : plugins()) {
            plugin.onPlayerScreenSizeChanged(isFullScreen);
        }
    }

    public void onRecordResource(PlatformResource resource) {
        for (AbsCsPlugin plugin : plugins()) {
            plugin.onRecordResource(resource);
        }
    }

    public void onCourseUpdate(PlatformCourseInfo info) {
        // Stored before the plugins are notified, so a plugin that reads getCourseInfo inside its
        // callback sees the new course.
        this.courseInfo = info;
        for (AbsCsPlugin plugin : plugins()) {
            plugin.onCourseUpdate(info);
        }
    }

    public void onCourseError(Exception e) {
        for (AbsCsPlugin plugin : plugins()) {
            plugin.onCourseError(e);
        }
    }

    public void onCatalogUpdate(PlatformCatalog catalog) {
        for (AbsCsPlugin plugin : plugins()) {
            plugin.onCatalogUpdate(catalog);
        }
    }

    public void onCatalogError(Exception e) {
        for (AbsCsPlugin plugin : plugins()) {
            plugin.onCatalogError(e);
        }
    }

    public void onTabSelected(StudyTabItem tabItem) {
        for (AbsCsPlugin plugin : plugins()) {
            plugin.onStudyTabChanged(tabItem);
        }
    }

    /**
     * True when a plugin took the back press.
     */
    public boolean handleBack() {
        // The first plugin that returns true ends the loop, so later plugins are not asked.
        for (AbsCsPlugin plugin : plugins()) {
            if (plugin.onStudyBackPressed()) {
                return true;
            }
        }
        return false;
    }

    public void finish() {
        CourseStudyActivity host = activity.get();
        if (host != null) {
            host.finish();
        }
    }

    @Override
    public void exit() {
        // The plugin frame's exit request closes the whole study screen through finish.
        finish();
    }

    public int getAppWidth() {
        return pluginHost.getWidth();
    }

    public int getAppHeight() {
        return pluginHost.getHeight();
    }

    /**
     * Screen x and y of the plugin container. It stays {0, 0} when the activity is gone or has no
     * view with the container id.
     */
    public int[] getLocationOnScreen() {
        int[] location = new int[2];
        CourseStudyActivity host = activity.get();
        View container = host == null ? null : host.findViewById(pluginHost.getContainerId());
        if (container != null) {
            container.getLocationOnScreen(location);
        }
        return location;
    }

    public CourseStudyConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * The course as last updated.
     */
    public PlatformCourseInfo getCourseInfo() {
        return courseInfo;
    }

    public StudyTabItem getStudyTabItem() {
        CourseStudyActivity host = activity.get();
        return host == null ? null : host.getCurrentTabItem();
    }

    public boolean isStudyState() {
        CourseStudyActivity host = activity.get();
        return host != null && host.isStudyState();
    }

    public Context getActivityContext() {
        return activity.get();
    }

    public FragmentManager getSupportFragmentManager() {
        CourseStudyActivity host = activity.get();
        return host == null ? null : host.getSupportFragmentManager();
    }

    /**
     * Builds a new controller on each call. When the activity or its action bar is missing, the
     * controller wraps null: its setTitle does nothing, getTitle returns an empty string and
     * getRightView returns null.
     */
    public ActionBarController getActionBarController() {
        CourseStudyActivity host = activity.get();
        return new ActionBarController(host == null ? null : host.getSupportActionBar());
    }

    @Override
    public String getPluginId() {
        return ID;
    }

    @Override
    public Context getContext() {
        return activity.get();
    }

    @Override
    public PluginInstance getPluginInstance() {
        return pluginHost.getInstance();
    }

    /**
     * Plugins get the activity's support fragment manager, or null once the activity is gone.
     */
    @Override
    public FragmentManager getFragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * The study screen's action bar: its title, and its custom view on the right.
     */
    public static class ActionBarController {

        private final ActionBar actionBar;

        ActionBarController(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        public void setTitle(CharSequence title) {
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }

        public String getTitle() {
            CharSequence title = actionBar == null ? null : actionBar.getTitle();
            return title == null ? "" : title.toString();
        }

        public View getRightView() {
            return actionBar == null ? null : actionBar.getCustomView();
        }
    }
}
