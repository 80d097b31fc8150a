/*
 * Base class for course-study plugins. It keeps the view it is bound to and forwards screen size,
 * configuration, course info and tab queries to the CourseStudyExpander held by its plugin
 * context. Requests to open or download a resource are posted on the EventBus. The catalog,
 * course, resource, tab and player callbacks are empty by default, so a subclass overrides only
 * those it needs. getView and findViewById return a view only after onBindView has run.
 */
package com.nd.hy.android.platform.course.view.expand.plugins.base;

import android.util.Log;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.view.expand.listener.CatalogEventListener;
import com.nd.hy.android.platform.course.view.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.PluginComponent;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import java.lang.ref.SoftReference;

public class AbsCsPlugin extends PluginComponent implements OnResourceListener, CatalogEventListener {

    /**
     * Held through a SoftReference, so getView can return null once the view has been collected,
     * even after binding.
     */
    private SoftReference<View> mView;

    public AbsCsPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * 发送下载平台资源的事件
     */
    public final void downloadPlatformResource(PlatformResource platformResource) {
        // The event is matched by this string, so a subscriber must use the same name for the post
        // to reach it.
        EventBus.post("eOnDownloadResource", platformResource);
    }

    /**
     * 在插件绑定的视图中查找控件
     */
    public <T> T findViewById(int id) {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller
        // assigns the result. With no bound view, or a view that has been cleared, this throws
        // NullPointerException.
        return (T) getView().findViewById(id);
    }

    public final void finish() {
        getExpander().finish();
    }

    @Override
    public final int getAppHeight() {
        return getExpander().getAppHeight();
    }

    @Override
    public final int getAppWidth() {
        return getExpander().getAppWidth();
    }

    public final CourseStudyConfiguration getConfiguration() {
        return getExpander().getConfiguration();
    }

    public final PlatformCourseInfo getCourseInfo() {
        return getExpander().getCourseInfo();
    }

    public CourseStudyExpander getExpander() {
        // Every final accessor in this class goes through this cast, so it fails if the plugin
        // context holds anything other than a CourseStudyExpander.
        return (CourseStudyExpander) getPluginContext().get();
    }

    @Override
    public final int[] getLocationOnScreen() {
        return getExpander().getLocationOnScreen();
    }

    public final StudyTabItem getStudyTabItem() {
        return getExpander().getStudyTabItem();
    }

    public View getView() {
        View view = null;
        if (mView != null) {
            view = mView.get();
        }
        return view;
    }

    /**
     * 是否在学习界面
     */
    public final boolean isStudyState() {
        return getExpander().isStudyState();
    }

    @Override
    public void onBackPressed() {
        // Logs under the study activity's tag and then finishes the whole expander, not just this
        // plugin.
        super.onBackPressed();
        Log.e(CourseStudyActivity.class.getSimpleName(), "onBackPressed : " + getId());
        finish();
    }

    /**
     * By default every action on every resource is allowed; an override can return false for
     * chosen actions.
     */
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource platformResource) {
        return true;
    }

    @Override
    public void onBindView(View view) {
        mView = new SoftReference<>(view);
    }

    @Override
    public void onCatalogError(Exception exception) {

    }

    @Override
    public void onCatalogUpdate(PlatformCatalog platformCatalogs) {

    }

    public void onCourseError(Exception exception) {

    }

    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {

    }

    public void onPlayerScreenSizeChanged(boolean isFullScreen) {

    }

    public void onRecordResource(PlatformResource platformResource) {

    }

    public void onResourceAction(OnResourceListener.Action action, PlatformResource platformResource) {

    }

    /**
     * By default the back press is reported as not handled.
     */
    public boolean onStudyBackPressed() {
        return false;
    }

    public void onStudyTabChanged(StudyTabItem tabItem) {

    }


    /**
     * 发送打开平台资源的事件
     */
    public final void openPlatformResource(PlatformResource platformResource) {
        // Uses the same EventBus path as downloadPlatformResource, under a different event name.
        EventBus.post("eOnOpenResource", platformResource);
    }
}
