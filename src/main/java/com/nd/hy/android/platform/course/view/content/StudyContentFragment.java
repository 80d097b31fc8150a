/*
 * Shows the course catalog as a flat, optionally collapsible list and keeps it current. On
 * creation it builds rows from the restored catalog, then asks the host activity's data provider
 * for a new root catalog; CatalogUpdateCallback and CatalogErrorCallback apply the result on the
 * main thread. Event handlers move to the next resource, mark the current one and reload silently.
 * A local broadcast receiver, registered from onResume to onPause, feeds download progress into
 * ResourceStatusProvider and the adapter. The study policy comes from the activity in onAttach and
 * is dropped in onDetach.
 */
package com.nd.hy.android.platform.course.view.content;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.DownloadEvent;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.base.BaseCourseFragment;
import com.nd.hy.android.platform.course.view.common.CatalogItem;
import com.nd.hy.android.platform.course.view.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.view.common.ItemType;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.content.status.ResourceDownloadStatus;
import com.nd.hy.android.platform.course.view.content.status.ResourceStatusProvider;
import com.nd.hy.android.platform.course.view.expand.listener.CatalogEventListener;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 课程目录
 */
public class StudyContentFragment extends BaseCourseFragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * These views and the adapter are package-visible because the catalog callbacks change them
     * directly.
     */
    View emptyView;

    SwipeRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    StudyListAdapter adapter;

    private DownloadReceiver downloadReceiver;

    /**
     * Set only when the activity implements ICourseStudyPolicy; it is null otherwise and after
     * onDetach, which hasDataProvider checks.
     */
    private ICourseStudyPolicy studyPolicy;

    /**
     * When true, level-1 catalogs not marked expand start collapsed, with their content held as
     * the chapter item's children.
     */
    @Restore("catalogExpandable")
    private boolean mCatalogExpandable;

    /**
     * Same key as the argument written by createTabItem; each successful load replaces it.
     */
    @Restore("platformCatalog")
    PlatformCatalog mRootCatalog;
    
    /**
     * Cleared by CatalogUpdateCallback after the first load that yields rows.
     */
    boolean firstRecordPending = true;

    /** 创建目录片段 */
    public static StudyTabItem createTabItem(int titleResId, PlatformCourseInfo courseInfo, PlatformCatalog rootCatalog, boolean expandable) {
        // Packs course info, root catalog and expandable flag under the keys that the @Restore
        // fields read back.
        StudyTabItem item = new StudyTabItem();

        Bundle arguments = new Bundle();
        arguments.putSerializable("courseInfo", courseInfo);
        arguments.putSerializable("platformCatalog", rootCatalog);
        arguments.putSerializable("catalogExpandable", expandable);

        item.setArguments(arguments);
        item.setFragmentClazz(StudyContentFragment.class);
        item.setTitleResId(titleResId);
        return item;
    }

    /** 创建目录片段 */
    public static StudyTabItem createTabItemFromList(int titleResId, PlatformCourseInfo courseInfo, List<PlatformCatalog> catalogs, boolean expandable) {
        // Wraps a bare list in an untitled root. Because buildItems starts at level 0, the root
        // adds no row and only the list's entries appear.
        PlatformCatalog fakeCatalog = new PlatformCatalog();
        fakeCatalog.setChildren(catalogs);
        return createTabItem(titleResId, courseInfo, fakeCatalog, expandable);
    }

    // Lets the catalog callbacks build the item list of this fragment.
    static List<CatalogItem<?>> buildItemsFor(StudyContentFragment fragment, PlatformCatalog catalog, int level) {
        return fragment.buildItems(catalog, level);
    }

    /**
     * Flattens a catalog subtree depth first: the node's own row (skipped at level 0), then each
     * child subtree, then one RESOURCE row per resource. With expandable on, a level-1 node not
     * marked expand emits only its own row, and its sub-catalog and resource rows go into that
     * row's children. A null node gives an empty list.
     */
    private List<CatalogItem<?>> buildItems(PlatformCatalog item, int level) {
        List<CatalogItem<?>> result = null;
        if (item == null) {
            return new ArrayList<>();
        } else {
            result = new ArrayList<>();
        }

        if (level > 0) {
            result.add(new CatalogItem<>(ItemType.valueOfLevel(level), item, item.getTitle()));
        }

        List<PlatformCatalog> children = item.getChildren();

        if (children != null) {
            for (PlatformCatalog child : children) {
                List<CatalogItem<?>> childResult = buildItems(child, level + 1);
                // In this branch nothing is added to result, so its last element is still this
                // node's own row, added above because level is 1.
                if (mCatalogExpandable && level == 1 && !item.isExpand()) {
                    this.attachChildren(result.get(result.size() - 1), childResult);
                } else {
                    result.addAll(childResult);
                }
            }
        }

        List<PlatformResource> resourceList = item.getPlatformResources();

        if (resourceList != null) {
            List<CatalogItem<?>> childResult = new ArrayList<>();

            for (PlatformResource res : resourceList) {
                childResult.add(new CatalogItem<>(ItemType.RESOURCE, res, res.getTitle()));
            }

            if (mCatalogExpandable && level == 1 && !item.isExpand()) {
                this.attachChildren(result.get(result.size() - 1), childResult);
            } else {
                result.addAll(childResult);
            }
        }

        return result;
    }

    /**
     * The first call stores the given list and marks the parent collapsed; later calls append to
     * that same list, so sub-catalogs and resources build up on one list.
     */
    private void attachChildren(CatalogItem<?> parent, List<CatalogItem<?>> childResult) {
        if (parent.getChildren() == null) {
            parent.setChildren((List) childResult);
            parent.setExpanded(false);
        } else {
            parent.getChildren().addAll(childResult);
        }
    }

    /**
     * Without a provider the spinner is switched off and nothing loads. A silent refresh skips
     * showing the spinner, but the callbacks still stop it.
     */
    private void refreshCatalog(boolean isSilent) {
        Log.d("CourseStudy", "start refresh study content! hasDataProvider? " + this.hasDataProvider());
        if (this.hasDataProvider()) {
            Observable<PlatformCatalog> rootAsync = studyPolicy.getPlatformDataProvider().getRootCatalog();
            if (rootAsync != null) {
                if (!isSilent) {
                    this.refreshLayout.post(new RefreshRunnable(this));
                }
                
                // Results are delivered on the main thread because both callbacks update views.
                bind(rootAsync).observeOn(AndroidSchedulers.mainThread()).subscribe(new CatalogUpdateCallback(this), new CatalogErrorCallback(this));
            }
        } else {
            // 无法更新目录, 关闭下拉刷新
            this.refreshLayout.setRefreshing(false);
        }
    }

    /** 开始学习新的课程资源 */
    @ReceiveEvents(name = {"eAfterOpenResource"})
    private void afterResource(PlatformResource platformResource) {
        // Records whether a later resource exists in catalog order. It then selects the opened
        // resource in the adapter, which also adds the trailing placeholder, and redraws.
        PlatformResource nextResource = adapter.findNextResource(platformResource);
        if (nextResource != null) {
            platformResource.setHasNextResource(true);
        } else {
            platformResource.setHasNextResource(false);
        }
        //恢复item背景色
        adapter.findResourcePosition(platformResource.getResourceId());
        adapter.notifyDataSetChanged();
    }

    /**
     * The adapter starts with rows from the restored catalog, so content shows before the remote
     * load returns.
     */
    private void setupList() {
        adapter = new StudyListAdapter(null, studyPolicy);
        adapter.setItems(buildItems(mRootCatalog, 0));
        adapter.setExpandable(mCatalogExpandable);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.getItemAnimator().setChangeDuration(120L);
        recyclerView.setAdapter(adapter);
        // With a provider, a load is about to run, so the empty view stays hidden until a callback
        // decides; without one it reflects the current rows.
        if (hasDataProvider()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * One receiver instance is reused across resume cycles, listening only for the download
     * service action.
     */
    private void registerDownloadReceiver() {

        if (downloadReceiver == null) {
            downloadReceiver = new DownloadReceiver();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nd.hy.android.component.download.DownloadService");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadReceiver, filter);
    }

    @ReceiveEvents(name = { "eAfterDownloadResource" })
    private void downloadResource(PlatformResource resource) {
        // Clears the sticky copy so the event is not delivered again, then drops all download
        // tracking so the next bind looks tasks up afresh.
        EventBus.clearStickyEvents(new String[]{"eAfterDownloadResource"});
        adapter.clearTracking();
        adapter.notifyDataSetChanged();
    }

    private void unregisterDownloadReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(downloadReceiver);
    }

    private boolean hasDataProvider() {
        return (studyPolicy != null) && (studyPolicy.getPlatformDataProvider() != null);
    }

    @ReceiveEvents(name = { "eOnNextResource" })
    private void nextResource(PlatformResource platformResource) {
        // Looks up the resource after the given one, including those inside collapsed chapters,
        // and asks for it to be opened; at the end of the list nothing is posted.
        EventBus.clearStickyEvents(new String[]{"eOnNextResource"});
        PlatformResource nextResource = adapter.findNextResource(platformResource);
        if (nextResource != null) {
            EventBus.post("eOnOpenResource", nextResource);
        }
    }

    @ReceiveEvents(name = {"eOnRecordResource"})
    private void recordResource(Integer resourceId) {
        // Matching by string id also sets the adapter's selected resource and its placeholder row,
        // so the redraw highlights it.
        int pos = adapter.findResourcePosition(String.valueOf(resourceId));
        recyclerView.scrollToPosition(pos - 1);

        adapter.notifyDataSetChanged();

        // Posts only when some resource is selected, which may be one found by an earlier call.
        if(adapter.getCurrentResource() != null){
            EventBus.post("eOnRecordResourceEx", adapter.getCurrentResource());
        }
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestCatalog")
    @ReceiveEvents(name = "eOnRefreshResource")
    private void requestCatalogsSilence() {
        // Reachable both as an exported bridge method and as an event; the sticky copy is cleared
        // and the reload runs without the spinner.
        EventBus.clearStickyEvents(new String[]{"eOnRefreshResource"});
        refreshCatalog(true);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.plt_fragment_course_content, null, false);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Registers the exported methods, including CatalogScroll used by ItemClickListener;
        // onDestroy undoes this.
        MethodBridge.register(this);

        emptyView = findView(R.id.ll_empty_container, View.class);

        refreshLayout = findView(R.id.srl_course_content, SwipeRefreshLayout.class);
        recyclerView = findView(R.id.rv_course_content, RecyclerView.class);

        this.setupList();

        int colorScheme;
        // The theme attribute may name a color resource; the library color is the fallback when
        // the theme leaves it unset.
        TypedArray colorTypedArray = getActivity().getTheme().obtainStyledAttributes(new int[] { R.attr.plt_course_study_refresh_color_scheme });
        colorScheme = colorTypedArray.getResourceId(0, R.color.pltCourseStudyRefreshColorScheme);
        colorTypedArray.recycle();
        refreshLayout.setColorSchemeResources(colorScheme);
        int viewColor;
        TypedArray backgroundArray = getActivity().getTheme().obtainStyledAttributes(new int[] { R.attr.plt_course_study_refresh_background });
        viewColor = backgroundArray.getResourceId(0, R.color.pltCourseStudyRefreshBackground);
        backgroundArray.recycle();
        refreshLayout.setProgressBackgroundColorSchemeResource(viewColor);
        refreshLayout.setOnRefreshListener(this);
        // canToggleRefresh dereferences studyPolicy, so the activity must implement
        // ICourseStudyPolicy by now.
        refreshLayout.setEnabled(this.canToggleRefresh());

        // Reports the restored catalog to the activity at once, before the refresh below replaces
        // it.
        if (mRootCatalog != null && getActivity() instanceof CatalogEventListener) {
            ((CatalogEventListener) getActivity()).onCatalogUpdate(mRootCatalog);
        }
        
        this.refreshCatalog(false);
    }

    @Override
    protected boolean canToggleRefresh() {
        return studyPolicy.isSwipeRefreshEnabled();
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.GetCatalog")
    public PlatformCatalog getPlatformCatalog() {
        return mRootCatalog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppBarLayout toolbar = (AppBarLayout) this.getActivity().findViewById(R.id.abl_course_study);
        this.setAppBarLayout(toolbar);
        this.setSwipeRefreshLayout(refreshLayout);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The adapter's getItemCount and canToggleRefresh use the policy without a null check.
        if (activity instanceof ICourseStudyPolicy) {
            studyPolicy = (ICourseStudyPolicy) activity;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MethodBridge.unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        studyPolicy = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with registration in onResume, so broadcasts are handled only while the fragment
        // is resumed.
        unregisterDownloadReceiver();
    }

    @Override
    public void onRefresh() {
        // A manual pull also asks for the course info to refresh, then reloads the catalog with
        // the spinner shown.
        EventBus.post("eOnRefreshCourseInfo");
        this.refreshCatalog(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerDownloadReceiver();
        // Cached statuses are discarded on each resume, since progress broadcasts were not
        // received while paused.
        ResourceStatusProvider.INSTANCE.clearAll();
        adapter.notifyDataSetChanged();
    }

    /**
     * Reacts to download service broadcasts. Adds and deletions reset all tracking and redraw the
     * list; other events update the cached status and rebind only the row linked to that task.
     */
    private class DownloadReceiver extends BroadcastReceiver {

        private void updateDownloadStatus(long taskId) {
            DownloadTask task = DownloadManager.getInstance().getTask(taskId);
            if (task != null) {
                ResourceDownloadStatus dlStatus = new ResourceDownloadStatus(task.getStatus(), task.getProgress(), task.getFileSize());
                ResourceStatusProvider.INSTANCE.putDownloadStatus(taskId, dlStatus);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (DownloadEvent.isDownloadServiceIntent(intent)) {
                if (DownloadEvent.isAdd(intent.getExtras())) {
                    adapter.clearTracking();
                    adapter.notifyDataSetChanged();
                } else if (DownloadEvent.isDeleted(intent.getExtras())) {
                    long taskId = DownloadEvent.getTaskId(intent.getExtras());

                    ResourceStatusProvider.INSTANCE.removeDownloadStatus(taskId);

                    adapter.clearTracking();
                    adapter.notifyDataSetChanged();
                } else {
                    // Any other download event is treated as a progress update for that task id.
                    long taskId = DownloadEvent.getTaskId(intent.getExtras());
                    // 更新下载状态
                    this.updateDownloadStatus(taskId);
                    // 更新列表
                    adapter.refreshTaskProgress(taskId);
                }
            }
        }
    }

    /**
     * Called through MethodBridge by ItemClickListener after a collapse; before the views exist it
     * does nothing.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.CatalogScroll")
    public void scrollToPosition(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }
}
