/*
 * Shows a paged two-column grid of recommended courses for one course type, with pull-to-refresh
 * and scroll-to-end paging through RecommendedCoursesAction. The title and type come from a bundle
 * in the launching intent or from restored state. loadCourses keeps currentPage, totalCount and
 * isLoading in step: a refresh restarts at page one and replaces the list, while load-more
 * appends. Tapping a course asks BooleanQueryAction which screen to open. onResume chooses between
 * the network-failure view and the list, and loads only when the list is empty.
 */
package com.nd.android.lesson.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.BooleanQueryAction;
import com.nd.android.lesson.action.RecommendedCoursesAction;
import com.nd.android.lesson.model.CourseRecommended;
import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.view.adapter.CourseRecommendedAdapter;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.hy.android.hermes.assist.view.recycler.AssistGridLayoutManager;
import com.nd.hy.android.hermes.assist.view.recycler.AssistItemDecoration;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程类别-获取推荐课程
 *
 */
public class AllOtherLessonActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CourseRecommendedAdapter.OnCourseClickListener {
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private AssistGridLayoutManager layoutManager;
    CourseRecommendedAdapter adapter;
    RelativeLayout loadFailLayout;
    private RelativeLayout networkFailLayout;

    /**
     * Restored across recreation, so onResume finds it non-empty and skips the reload.
     */
    @Restore
    List<CourseRecommended> courseList = new ArrayList<CourseRecommended>();
    private int pageSize = 10;// 每页显示条数
    int currentPage = 1;//当前页数
    /**
     * Stays 0 until a successful non-empty page arrives, so loadCourses computes zero pages and
     * load-more does nothing before the first refresh.
     */
    int totalCount ;//数据总条数
    private int totalPages ;//总页数
    /**
     * Blocks overlapping load-more requests; it is set before each request and cleared in both
     * callbacks.
     */
    private boolean isLoading;// 是否有请求正在进行
    @Restore
    Bundle bundle;// 包含标题和获取课程的参数
    @Restore
    private int appType;// 课程类型

    @Restore
    private String title;  //查看全部其它课程时的标题
    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_other_lesson;
    }
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // A restored bundle takes precedence. Otherwise the intent must carry the bundle with its
        // title entry, because the next lines read it with no null check.
        if (bundle == null) {
            bundle = getIntent().getBundleExtra("ALL_OTHER_COURSE_TITLE_BUNDLE");
        }
        this.appType = bundle.getInt("APP_TYPE");
        this.title = bundle.get("ALL_OTHER_COURSE_TITLE").toString();
        setTitleText(title);
        initViews();
        initListeners();
        //设置Adapter
        adapter = new CourseRecommendedAdapter(this, courseList, this);
        // Two courses per row.
        layoutManager = new AssistGridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new AssistItemDecoration(this));
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.sr_all_other);
        recyclerView = (RecyclerView) findView(R.id.rv_all_other_course);
        loadFailLayout = (RelativeLayout) findView(R.id.rl_load_fail);
        networkFailLayout = (RelativeLayout) findView(R.id.rl_network_connet_fail);
        refreshLayout.setColorSchemeResources(
                ThemeHelper.resolveThemeAttr(R.attr.color_progress_bar_arrow));
        refreshLayout.setProgressBackgroundColorSchemeResource(
                ThemeHelper.resolveThemeAttr(R.attr.color_common_bg));
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(this);
        // This spacing decoration is added on top of the AssistItemDecoration set in afterCreate.
        recyclerView.addItemDecoration(new CourseItemSpacing(AllOtherLessonActivity.this));
        networkFailLayout.setOnClickListener(this);
        // 滚动到最后一项时加载更多, as the coupon's course list does
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires only on downward scrolls once the last item is visible; repeated calls
                // during one scroll are filtered by the guards in loadCourses.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    loadCourses(true);
                }
            }
        });
    }

    @Override
    public void onItemClick(CourseRecommended courceRecommended) {
        // Uses the first cover's URL, so each course must have at least one cover entry.
        openCourseDetail(courceRecommended.getId(), courceRecommended.getTitle(), courceRecommended.getCoverList().get(0).getUrl());
    }

    private void openCourseDetail(final long courseId, final String courseTitle, final String coverUrl) {
        setRefreshing(true);
        // A true result opens the course through CourseStudyLauncher and false opens the detail page. A
        // null result opens nothing.
        sendRequest(new BooleanQueryAction(courseId), new RequestCallback<Boolean>() {

            @Override
            public void onFail(RequestError e) {
                // The error message replaces the course-type title in the title bar.
                setRefreshing(false);
                setTitleText(e.getMessage());
            }

            @Override
            public void onSuccess(Boolean isExist) {
                setRefreshing(false);
                if (isExist != null) {
                    if (isExist) {
                        CourseStudyLauncher.start(AllOtherLessonActivity.this, courseId, courseTitle, coverUrl,null);
                    } else {
                        Intent intent = new Intent(AllOtherLessonActivity.this, CourseDetailActivity.class);
                        intent.putExtra("COURSE_ID", courseId);
                        intent.putExtra("COURSE_TITLE", courseTitle);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void loadCourses(final boolean isLoadMore) {
        if (!NetworkChecker.isNetworkAvailable(this)) {
            setRefreshing(false);
            return;
        }
        // Ceiling of totalCount / pageSize: 25 courses give 25 % 10 = 5 > 0, so 2 + 1 = 3 pages,
        // while 20 courses give exactly 2.
        if (totalCount % pageSize > 0) {
            totalPages = totalCount / pageSize + 1;
        } else {
            totalPages = totalCount / pageSize;
        }
        if (isLoadMore) {
            // Load-more is refused while a request is running, when there is only one page, or
            // when the next page is past the last one.
            if (isLoading || totalPages <= 1 || currentPage > totalPages) {
                return;
            }
        } else {
            // A refresh always restarts from the first page.
            currentPage = 1;
        }
        isLoading = true;
        setRefreshing(true);
        sendRequest(new RecommendedCoursesAction(pageSize, currentPage, appType),
                new RequestCallback<CourseRecommendedList>() {
                    @Override
                    public void onFail(RequestError e) {
                        isLoading = false;
                        setRefreshing(false);
                        setTitleText(e.getMessage());
                        // The failure layout replaces the list only when nothing is shown yet;
                        // with courses already loaded, the list stays and only the title shows the
                        // error.
                        if (courseList == null || courseList.size() == 0) {
                            refreshLayout.setVisibility(View.GONE);
                            loadFailLayout.setVisibility(View.VISIBLE);
                            loadFailLayout.setOnClickListener(AllOtherLessonActivity.this);
                        }
                    }

                    @Override
                    public void onSuccess(CourseRecommendedList courseRecommendedList) {
                        isLoading = false;
                        // The page advances on every successful response, even an empty one, so
                        // the next load-more asks for the following page.
                        currentPage++;
                        setRefreshing(false);
                        // An empty or missing page leaves the list and totalCount as they were, so
                        // a refresh that returns nothing keeps the old courses on screen.
                        if (courseRecommendedList != null && courseRecommendedList.getItems() != null && courseRecommendedList.getItems().size() > 0) {
                            totalCount = courseRecommendedList.getTotalCount();
                            // A refresh replaces the list, while load-more appends to it.
                            if (!isLoadMore) {
                                courseList.clear();
                            }
                            courseList.addAll(courseRecommendedList.getItems());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
    public void setRefreshing(boolean doRefresh) {
        // The change is posted to the refresh view and runs 50 ms later instead of being applied
        // immediately.
        refreshLayout.postDelayed(new SetRefreshingRunnable(
                AllOtherLessonActivity.this, doRefresh), 50L);
    }

    @Override
    public void onClick(View v) {
        // Serves both the network-failure and load-failure layouts. Without network it only shows
        // a toast; otherwise it restores the list view and reloads page one.
        if (!NetworkChecker.isNetworkAvailable(this)) {
            showToast(AllOtherLessonActivity.this.getText(R.string.network_connet_fail));
        } else {
            networkFailLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            loadCourses(false);
        }
    }

    @Override
    public void onRefresh() {
        loadCourses(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isLoading = false;// 暂停时取消的请求不再回调
        if(!NetworkChecker.isNetworkAvailable(this)) {
            networkFailLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }else {
            networkFailLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // Loads only when nothing is shown yet, so returning to the screen keeps the current
            // list and page.
            if(courseList.size()<=0){
                loadCourses(false);
            }
        }
    }
}
