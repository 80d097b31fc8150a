/*
 * Shows a paged list of coupons in a RecyclerView: every coupon, or only those usable for one
 * course and price when opened from the pay page with a nonzero COURSE_ID and PRICE. afterCreate
 * reads the intent extras, binds views and listeners and builds the adapter over mDataList, while
 * the first load happens in onResume and only while mDataList is empty. loadCoupons and
 * loadCourseCoupons share the page, totalCount, pageCount and loading fields, and a
 * CouponScrollListener built with this activity is attached for scrolling. Picking a coupon either
 * posts a sticky event and closes the screen (pay page) or opens CourseSelectActivity with the
 * coupon id.
 */
package com.nd.android.lesson.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.CouponsQueryAction;
import com.nd.android.lesson.model.Coupon;
import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.view.adapter.CouponAdapter;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.util.DpUtils;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * <Desc> 可用优惠券列表 <p>
 */
public class CouponActivity extends AssistActivity implements View.OnClickListener, CouponAdapter.OnItemClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    private ImageButton backButton;

    private TextView titleView;

    private TextView rulesButton;

    /**
     * Swiping is disabled in bindListeners, so this layout only shows progress through
     * setRefreshing, and it is hidden in favour of the failure views.
     */
    SwipeRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    private RecyclerView.LayoutManager layoutManager;

    RelativeLayout loadFailView;

    private RelativeLayout networkFailView;

    RelativeLayout noCouponView;

    // 不使用优惠券
    private TextView noUseCouponView;

    /**
     * Built over mDataList; every load callback changes mDataList first and then calls
     * notifyDataSetChanged so the list redraws.
     */
    CouponAdapter adapter;

    /**
     * Defaults to 0 when the extra is missing; both this and price must be nonzero, together with
     * fromPayPage, for the course-filtered query to be used.
     */
    private long courseId;

    private int price;

    /**
     * Holds the coupons shown so far; pages are appended to it, and it is cleared only when a
     * refresh (not a load-more) returns items.
     */
    @Restore
    ArrayList<Object> mDataList = new ArrayList<Object>();

    /**
     * Items per request; the page count is the ceiling of totalCount divided by this value.
     */
    private int pageSize = 10;

    /**
     * One-based number of the next page to request: reset to 1 on a refresh and raised after every
     * successful response, even an empty one.
     */
    int page = 1;

    /**
     * Starts at 0, so pageCount is 0 and every load-more is refused until a first successful load
     * reports a total.
     */
    int totalCount; // 优惠券所有数量

    private int pageCount;

    /**
     * A separate total, page count and page, so loadUsedCoupons pages on its own without moving
     * page or totalCount.
     */
    int usedTotalCount; // loadUsedCoupons 分页所用的优惠券总数

    private int usedPageCount;

    int usedPage = 1;

    /**
     * Passed as the status argument of the course-filtered query; nothing here changes it from 1.
     */
    private int status = 1;

    /**
     * Set while a request from loadCoupons or loadCourseCoupons is in flight, so a load-more
     * cannot start a second one; cleared in both callbacks and in onResume.
     */
    boolean loading = false;

    boolean fromPayPage = false;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Extras are read before initViews because initViews uses fromPayPage to decide whether
        // the no-use view and its margin appear.
        courseId = intent.getLongExtra("COURSE_ID", 0L);
        price = intent.getIntExtra("PRICE", 0);
        fromPayPage = intent.getBooleanExtra("IS_FROM_PAY_PAGE", false);

        // initViews must come first: bindListeners and initRecyclerView call methods on the views
        // it looks up.
        initViews();
        bindListeners();
        initRecyclerView();
    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerView() {
        // The field is re-created if it is null, so the adapter and the load callbacks always have
        // a list to work on.
        if (null == mDataList) {
            mDataList = new ArrayList<Object>();
        }
        // 创建adapter
        adapter = new CouponAdapter(this, mDataList, this);

        // 设置布局管理器
        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        // 设置适配器
        recyclerView.setAdapter(adapter);
        // Lets the RecyclerView skip remeasuring itself when items change, since its size does not
        // depend on the content.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * 加载课程可用的优惠券列表
     */
    void loadCourseCoupons(final boolean isLoadMore) {
        // Without a network nothing is requested; onResume shows the network failure view in that
        // case.
        if (!NetworkChecker.isNetworkAvailable(this)) {
            return;
        }

        // Ceiling division: totalCount 25 gives 25 % 10 = 5 > 0, so 2 + 1 = 3 pages; totalCount 20
        // gives exactly 2 pages.
        if (totalCount % pageSize > 0) {
            pageCount = totalCount / pageSize + 1;
        } else {
            pageCount = totalCount / pageSize;
        }

        if (isLoadMore) {
            // A load-more is refused while a request is running, when there are at most one page
            // (0 before the first load), or when all pages are fetched: with 3 pages, page is 4
            // after three successes and 4 > 3 stops it.
            if (loading || pageCount <= 1 || page > pageCount) {
                return;
            }
        } else {
            // A refresh always starts from the first page again.
            page = 1;
        }

        loading = true;
        setRefreshing(true);

        // This five-argument query adds the status, course id and price, unlike the two-argument
        // query in loadCoupons.
        CouponsQueryAction action = new CouponsQueryAction(pageSize, page, status, courseId, price);

        this.sendRequest(action, new RequestCallback<Coupons>() {
            @Override
            public void onFail(RequestCallback.RequestError error) {
                loading = false;
                setRefreshing(false);
                showToast(error.getMessage());

                // The failure view replaces the list only when nothing is shown yet; with items
                // already loaded, the toast is the only sign of the error.
                if (mDataList == null || mDataList.size() <= 0) {
                    refreshLayout.setVisibility(View.GONE);
                    loadFailView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(Coupons coupons) {
                loading = false;
                // The page advances on every success, including an empty one, so the next
                // load-more asks for the following page.
                page++;
                setRefreshing(false);
                // totalCount is updated only when the response has items, so an empty response
                // leaves the old page count in place.
                if (null != coupons && coupons.getItems().size() > 0) {
                    totalCount = coupons.getTotalCount();
                    // Clearing only on a refresh makes a load-more append its page after the
                    // existing items.
                    if (!isLoadMore) {
                        mDataList.clear();
                    }

                    if (noCouponView.getVisibility() == View.VISIBLE) {
                        noCouponView.setVisibility(View.GONE);
                    }

                    mDataList.addAll(coupons.getItems());
                    adapter.notifyDataSetChanged();
                    adapter.setSelectable(true);
                } else {
                    // An empty response keeps the items already shown and only shows the no-coupon
                    // view when the list is empty.
                    if (mDataList.size() <= 0) {
                        noCouponView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        rulesButton.setOnClickListener(this);

        // Clears the refresh listener and disables swiping, so the user cannot trigger a reload by
        // pulling.
        refreshLayout.setOnRefreshListener(null);
        refreshLayout.setEnabled(false);

        loadFailView.setOnClickListener(this);

        recyclerView.addOnScrollListener(new CouponScrollListener(this));

        noUseCouponView.setOnClickListener(this);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        rulesButton = (TextView) findViewById(R.id.btn_commit);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_coupon);
        recyclerView = (RecyclerView) findViewById(R.id.rv_coupon);
        loadFailView = (RelativeLayout) findViewById(R.id.rl_load_fail);
        networkFailView = (RelativeLayout) findViewById(R.id.rl_network_connet_fail);
        noCouponView = (RelativeLayout) findViewById(R.id.rl_no_coupon);
        noUseCouponView = (TextView) findViewById(R.id.tv_no_use_coupon);

        // The cast requires the refresh layout's parent in activity_coupon to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
        if (fromPayPage) {
            noUseCouponView.setVisibility(View.VISIBLE);
            // The 48.5dp bottom margin is applied only while the no-use view is visible; otherwise
            // the margin is reset to zero.
            layoutParams.setMargins(0, 0, 0, DpUtils.dpToPx(this, 48.5F));
        } else {
            noUseCouponView.setVisibility(View.GONE);
            layoutParams.setMargins(0, 0, 0, 0);
        }
        refreshLayout.setLayoutParams(layoutParams);

        refreshLayout.setColorSchemeResources(ThemeHelper.resolveThemeAttr(R.attr.color_progress_bar_arrow));
        refreshLayout.setProgressBackgroundColorSchemeResource(ThemeHelper.resolveThemeAttr(R.attr.color_common_bg));

        titleView.setText(getString(R.string.coupon));
        rulesButton.setVisibility(View.VISIBLE);
        rulesButton.setText(getString(R.string.coupon_rules));
    }

    /**
     * 加载优惠券列表
     */
    final void loadCoupons(final boolean isLoadMore) {
        if (!NetworkChecker.isNetworkAvailable(this)) {
            return;
        }

        if (totalCount % pageSize > 0) {
            pageCount = totalCount / pageSize + 1;
        } else {
            pageCount = totalCount / pageSize;
        }

        if (isLoadMore) {
            if (loading || pageCount <= 1 || page > pageCount) {
                return;
            }
        } else {
            page = 1;
        }

        loading = true;
        setRefreshing(true);

        // The two-argument query sends only paging values, with no course, price or status filter.
        CouponsQueryAction action = new CouponsQueryAction(pageSize, page);

        this.sendRequest(action, new RequestCallback<Coupons>() {
            @Override
            public void onFail(RequestCallback.RequestError error) {
                loading = false;
                setRefreshing(false);
                showToast(error.getMessage());
                if (mDataList == null || mDataList.size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                    loadFailView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(Coupons coupons) {
                loading = false;
                page++;
                setRefreshing(false);
                // Unlike loadCourseCoupons, totalCount is refreshed from any non-null response,
                // even one with no items.
                if (null != coupons) {
                    totalCount = coupons.getTotalCount();
                }
                if (null != coupons && coupons.getItems().size() > 0) {
                    if (!isLoadMore) {
                        mDataList.clear();
                    }
                    mDataList.addAll(coupons.getItems());
                    adapter.notifyDataSetChanged();
                    noCouponView.setVisibility(View.GONE);
                } else {
                    // 加载无优惠券提示
                    if (mDataList.size() <= 0) {
                        noCouponView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    /**
     * 按独立的分页加载课程优惠券，结果追加到列表
     */
    private void loadUsedCoupons(final boolean isLoadMore) {
        // Has no loading guard, so calls can overlap, and its results are always appended to
        // mDataList, never clearing it.
        if (!NetworkChecker.isNetworkAvailable(this)) {
            return;
        }

        if (usedTotalCount % pageSize > 0) {
            usedPageCount = usedTotalCount / pageSize + 1;
        } else {
            usedPageCount = usedTotalCount / pageSize;
        }

        if (isLoadMore) {
            // usedTotalCount starts at 0, so a load-more does nothing until a first non-load-more
            // call reports a total above one page.
            if (usedPageCount <= 1 || usedPage > usedPageCount) {
                return;
            }
        } else {
            usedPage = 1;
        }

        this.setRefreshing(true);

        CouponsQueryAction action = new CouponsQueryAction(pageSize, usedPage, status, courseId, price);

        this.sendRequest(action, new RequestCallback<Coupons>() {
            @Override
            public void onFail(RequestCallback.RequestError error) {
                CouponActivity.this.setRefreshing(false);
                showToast(error.getMessage());
            }

            @Override
            public void onSuccess(Coupons coupons) {
                usedPage++;
                CouponActivity.this.setRefreshing(false);
                if (null != coupons && coupons.getItems().size() > 0) {
                    // The total is taken only from a response that has items; an empty one leaves
                    // the paging unchanged.
                    usedTotalCount = coupons.getTotalCount();
                    mDataList.addAll(coupons.getItems());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 选中的优惠券回调
     */
    @Override
    public void onCouponSelected(Coupon coupon) {
        // On the pay page the chosen coupon is posted as a sticky event under USE_COUPON_PAY and
        // the screen closes; the caller is expected to pick it up.
        if (fromPayPage) {
            EventBus.postSticky("USE_COUPON_PAY", coupon);

            finish();
        } else {
            // Outside the pay page the coupon id goes to CourseSelectActivity, and a click event
            // is recorded with MobclickAgent.
            Intent intent = new Intent(this, CourseSelectActivity.class);
            intent.putExtra("COUPON_ID", coupon.getCouponId());
            startActivity(intent);
            MobclickAgent.onEvent(this, "COUPON_GO_USE_CLICK");
        }
    }

    /**
     * 延迟更新下拉刷新控件的刷新状态
     */
    public void setRefreshing(final boolean refreshing) {
        // Does nothing until initViews has set refreshLayout; otherwise it posts a RefreshTask
        // built with this activity and the flag, to run after 50 ms.
        if (refreshLayout != null) {
            refreshLayout.postDelayed(new RefreshTask(this, refreshing), 50);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ib_left) {
            finish();

        } else if (i == R.id.btn_commit) {
            startActivity(new Intent(this, CouponRulesActivity.class));

        } else if (i == R.id.rl_load_fail) {
            // Retrying restores the list and hides the failure view, then reloads from page 1 with
            // the same choice of query as onResume.
            refreshLayout.setVisibility(View.VISIBLE);
            loadFailView.setVisibility(View.GONE);
            if (fromPayPage && courseId != 0 && price != 0) {
                loadCourseCoupons(false);
            } else {
                loadCoupons(false);
            }
        } else if (i == R.id.tv_no_use_coupon) {
            // Posts the sticky NO_USE_COUPON_PAY event with no coupon, so the pay page can go on
            // without one, then closes.
            EventBus.postSticky("NO_USE_COUPON_PAY");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loading = false;// 暂停时取消的请求不再回调

        // The network failure view hides the list until a later resume finds the network back,
        // when the list is shown again.
        if (!NetworkChecker.isNetworkAvailable(this)) {
            networkFailView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            if (networkFailView.getVisibility() == View.VISIBLE) {
                networkFailView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if (fromPayPage && courseId != 0 && price != 0) {
                // Loading only while the list is empty means returning from another screen keeps
                // the loaded items and the paging state.
                if (mDataList.size() <= 0) {
                    loadCourseCoupons(false);
                }
            } else {
                if (mDataList.size() <= 0) {
                    loadCoupons(false);
                }
            }
        }
    }


}
