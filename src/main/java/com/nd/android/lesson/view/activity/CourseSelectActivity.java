/*
 * Shows recommended courses for a coupon in a two-column grid with pull-to-refresh, ten items per
 * page. loadCourses fetches a page with CourseRecommendedAction and either replaces or extends
 * dataList, while totalCount, page and loading carry the paging state from one call to the next.
 * afterCreate binds and wires the views, and onResume chooses between the offline layout and a
 * first load when the list is empty. Tapping a course runs openCourse, which asks
 * BooleanQueryAction whether to start studying at once or to open the detail screen.
 */
package com.nd.android.lesson.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.BooleanQueryAction;
import com.nd.android.lesson.action.CourseRecommendedAction;
import com.nd.android.lesson.model.CourseRecommended;
import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.view.adapter.CourseRecommendedAdapter;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.recycler.AssistGridLayoutManager;
import com.nd.hy.android.hermes.assist.view.recycler.AssistItemDecoration;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class CourseSelectActivity extends AssistActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        CourseRecommendedAdapter.OnCourseClickListener {

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    RelativeLayout loadFailLayout;
    private RelativeLayout networkFailLayout;
    @Restore
    CourseRecommendedAdapter adapter;

    private AssistGridLayoutManager layoutManager;
    private AssistItemDecoration itemDecoration;

    private ImageButton backButton;
    private TextView titleView;

    @Restore
    private int couponId;

    @Restore
    List<CourseRecommended> dataList;
    /**
     * Total reported by the last non-empty page. It stays 0 until one arrives, and while it is 0,
     * loading more pages is refused.
     */
    int totalCount;
    private int pageCount;
    private int pageSize = 10;
    /**
     * Next page to request, counted from 1. A refresh resets it to 1, and every successful
     * response advances it, even an empty one.
     */
    int page = 1;
    private boolean loading;// 是否有请求正在进行

    /**
     * Asks BooleanQueryAction about the course. True launches CourseStudyLauncher, false opens
     * CourseDetailActivity with COURSE_ID and COURSE_TITLE extras, and a null result only hides
     * the spinner, as failure does.
     */
    private void openCourse(final long courseId, final String title, final String imageUrl) {
        showLoading(true);
        sendRequest(new BooleanQueryAction(courseId), new RequestCallback<Boolean>() {
            @Override
            public void onFail(RequestCallback.RequestError error) {
                showLoading(false);
                showToast(error.getMessage());
            }

            @Override
            public void onSuccess(Boolean result) {
                showLoading(false);
                if (result != null) {
                    if (result) {
                        CourseStudyLauncher.start(CourseSelectActivity.this, courseId, title, imageUrl, null);
                    } else {
                        Intent detailIntent = new Intent(CourseSelectActivity.this, CourseDetailActivity.class);
                        detailIntent.putExtra("COURSE_ID", courseId);
                        detailIntent.putExtra("COURSE_TITLE", title);
                        startActivity(detailIntent);
                    }
                }
            }
        });
    }

    private void setupRecyclerView() {
        // Grid with two columns per row.
        layoutManager = new AssistGridLayoutManager(this, 2);
        dataList = new ArrayList<CourseRecommended>();
        adapter = new CourseRecommendedAdapter(this, dataList,this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        if (itemDecoration == null) {
            itemDecoration = new AssistItemDecoration(this);
        }
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * With isLoadMore false, it restarts at page 1 and replaces the list once results arrive. With
     * true, it appends the next page, but returns early while a request is pending, when there is
     * at most one page, or when page has passed pageCount. When offline, it only hides the
     * spinner.
     */
    void loadCourses(final boolean isLoadMore) {
        if (!NetworkChecker.isNetworkAvailable((Context) this)) {
            showLoading(false);
            return;
        }
        // Ceiling division. totalCount 25 with pageSize 10 leaves 5, so pageCount is 3; totalCount
        // 20 gives exactly 2; the initial 0 gives 0.
        if (totalCount % pageSize > 0) {
            pageCount = totalCount / pageSize + 1;
        } else {
            pageCount = totalCount / pageSize;
        }
        if (isLoadMore) {
            // Example: with pageCount 3, once pages 1, 2 and 3 have loaded, page is 4 and the
            // request stops here.
            if (loading || pageCount <= 1 || page > pageCount) {
                return;
            }
        } else {
            page = 1;
        }
        loading = true;
        showLoading(true);
        sendRequest(new CourseRecommendedAction(couponId, pageSize, page), new RequestCallback<CourseRecommendedList>() {
            @Override
            public void onFail(RequestCallback.RequestError error) {
                loading = false;
                showLoading(false);
                showToast(error.getMessage());
                // The failure layout replaces the list only when nothing is shown, so a failed
                // refresh or load-more keeps existing items visible.
                if (dataList == null || dataList.size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                    loadFailLayout.setVisibility(View.VISIBLE);
                    loadFailLayout.setOnClickListener(CourseSelectActivity.this);
                }
            }

            @Override
            public void onSuccess(CourseRecommendedList result) {
                loading = false;
                page++;
                showLoading(false);
                if (result != null) {
                    // An empty page leaves dataList and totalCount untouched, so a refresh that
                    // returns nothing keeps the old items.
                    if (result.getItems().size() > 0) {
                        totalCount = result.getTotalCount();
                        if (!isLoadMore) {
                            // A refresh clears the list only here, after new items arrive, so old
                            // items stay shown while the request runs.
                            dataList.clear();
                        }
                        dataList.addAll(result.getItems());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);//下拉刷新
        loadFailLayout.setOnClickListener(this);//加载失败布局
        recyclerView.addOnScrollListener(new CourseListScrollListener(this));
    }

    private void bindViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_course);
        recyclerView = (RecyclerView) findViewById(R.id.rv_course);
        loadFailLayout = (RelativeLayout) findViewById(R.id.rl_load_fail);
        networkFailLayout = (RelativeLayout) findViewById(R.id.rl_network_connet_fail);

        refreshLayout.setColorSchemeResources(ThemeHelper.resolveThemeAttr(R.attr.color_progress_bar_arrow));
        refreshLayout.setProgressBackgroundColorSchemeResource(ThemeHelper.resolveThemeAttr(R.attr.color_common_bg));
        titleView.setText(getString(R.string.course_select));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_select;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // A missing COUPON_ID extra yields 0, and that 0 is still sent to CourseRecommendedAction.
        couponId = getIntent().getIntExtra("COUPON_ID", 0);
        // Views must be bound first, because setListeners and setupRecyclerView use them. The
        // first page loads in onResume.
        bindViews();
        setListeners();
        setupRecyclerView();
    }

    @Override
    public void onItemClick(CourseRecommended course) {
        // Uses the first cover's URL as the image, so the course must have at least one cover.
        openCourse(course.getId(), course.getTitle(), course.getCoverList().get(0).getUrl());
    }

    /**
     * Posts the refreshing state to the swipe layout's queue to run 50 ms later, rather than
     * setting it at once. Before bindViews has set refreshLayout, it does nothing.
     */
    public void showLoading(final boolean isShow) {
        if (refreshLayout != null)
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(isShow);
                }
            }, 50);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_left) {
            finish();
        } else if (id == R.id.rl_load_fail) {
            if (!NetworkChecker.isNetworkAvailable((Context) this)) {
                showToast(getText(R.string.network_connet_fail));
            } else {
                loadFailLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                loadCourses(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        loadCourses(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loading = false;// 暂停时取消的请求不再回调
        // When offline, the network failure layout replaces the list. When online, both failure
        // layouts are hidden and the first page loads only if dataList is empty, so coming back to
        // this screen keeps the pages already loaded.
        if (!NetworkChecker.isNetworkAvailable((Context) this)) {
            networkFailLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            networkFailLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            if (dataList.size() <= 0) {
                loadCourses(false);
            }
        }
    }
}
