/*
 * Shows the user's transaction history below a balance header, paged through
 * ConsumptionDetailsAction with pull-to-refresh. The adapter's list mixes marker strings with
 * data: "HEADER" always comes first, "TAG" second when entries exist, then the details.
 * afterCreate must bind the views before setupList, because the header height measured in
 * initViews is handed to the adapter; it also issues the first load itself, and onResume only
 * clears the loading flag. scrollBalance keeps a non-negative scroll offset for the balance layer.
 */
package com.nd.android.lesson.view.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.ConsumptionDetailsAction;
import com.nd.android.lesson.model.ConsumptionDetails;
import com.nd.android.lesson.view.adapter.ConsumptionDetailsAdapter;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

import java.util.ArrayList;
import java.util.List;

//交易明细page
public class ConsumptionDetailsActivity extends AssistActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private int headerHeight;
    private FrameLayout balanceLayer;
    private TextView balanceView;
    private TextView titleView;
    private LinearLayout headerLayout;
    private ImageButton backButton;
    @Restore
    private int scrollY = 0;
    List<Object> items;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    ConsumptionDetailsAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    TextView emptyView;

    private int pageSize = 10;// 每页显示条数
    int currentPage = 1;
    int totalCount;
    private int totalPages;
    private boolean loading;// 是否有请求正在进行
    /**
     * afterCreate overwrites this with the BALANCE extra, which is null when the intent lacks it.
     */
    private String balance = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consumption_details;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        balance = getIntent().getStringExtra("BALANCE");
        initViews();
        setupListeners();
        applyTimeFont();
        setupList();
        setupScrollListener();
        loadDetails(false);
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new BalanceScrollListener(this));
    }

    void scrollBalance(int dy) {
        // Example: scrollY 30 and dy -50 give -20, which is clamped to 0, so the layer never
        // scrolls above its top.
        scrollY += dy;
        if(scrollY <= 0){
            scrollY = 0;
        }
        if (scrollY < 0) {
            scrollY = 0;
        }
        balanceLayer.scrollTo(0,scrollY);
    }


    private void setupList() {
        items = new ArrayList<Object>();
        // The header marker is placed before any data, so the adapter can draw the balance header
        // while the first page loads.
        items.add("HEADER");
        refreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(this);
        adapter = new ConsumptionDetailsAdapter(this, items);
        adapter.setBalance(balance);
        // headerHeight is measured in initViews; calling setupList before initViews would pass 0.
        adapter.setHeaderHeight(headerHeight);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载交易明细列表
     *
     * @param isLoadMore
     */
    void loadDetails(final boolean isLoadMore) {
        if (!NetworkChecker.isNetworkAvailable(this)) {
            setRefreshing(false);
            return;
        }
        // Ceiling of totalCount / pageSize: 31 entries give 4 pages and 30 give 3. Before any
        // success totalCount is 0, so load-more is refused.
        if (totalCount % pageSize > 0) {
            totalPages = totalCount / pageSize + 1;
        } else {
            totalPages = totalCount / pageSize;
        }
        if (isLoadMore) {
            if (loading || totalPages <= 1 || currentPage > totalPages) {
                return;
            }
        } else {
            currentPage = 1;
        }
        loading = true;
        setRefreshing(true);
        sendRequest(new ConsumptionDetailsAction(pageSize, currentPage), new RequestCallback<ConsumptionDetails>() {
            @Override
            public void onFail(RequestError e) {
                loading = false;
                setRefreshing(false);
                // Errors replace the page title text instead of appearing as a separate message.
                titleView.setText(e.getMessage());
            }

            @Override
            public void onSuccess(ConsumptionDetails success) {
                loading = false;
                currentPage++;
                setRefreshing(false);
                if (success != null && success.getItems() != null && success.getItems().size() > 0) {
                    totalCount = success.getTotalCount();
                    // A refresh rebuilds the list as HEADER, TAG, then the first page; load-more
                    // appends after the existing entries.
                    if (!isLoadMore) {
                        items.clear();
                        items.add("HEADER");
                        items.add("TAG");
                    }
                    items.addAll(success.getItems());
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.GONE);
                } else {
                    // An empty refresh resets the list to the header alone, e.g. [HEADER], whose
                    // size of 1 then drops the tag and shows the empty view. Two or fewer entries
                    // means no details are present.
                    if (!isLoadMore) {
                        items.clear();
                        items.add("HEADER");
                        adapter.notifyDataSetChanged();
                    }
                    if (items.size() <= 2) {
                        items.remove("TAG");
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void setupListeners() {
        backButton.setOnClickListener(this);
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        balanceLayer = (FrameLayout) findViewById(R.id.fr_balance_layer);
        headerLayout = (LinearLayout) findViewById(R.id.ll_balance_header_root);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_balance);
        recyclerView = (RecyclerView) findViewById(R.id.rv_consumption_details);
        emptyView = (TextView) findViewById(R.id.tv_no_consumption_data);

        // Measures the header, fixes its layout height to the measured value, and keeps that value
        // in headerHeight for the adapter.
        headerLayout.measure(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        refreshLayout.setColorSchemeResources(
                ThemeHelper.resolveThemeAttr(R.attr.color_progress_bar_arrow));
        refreshLayout.setProgressBackgroundColorSchemeResource(
                ThemeHelper.resolveThemeAttr(R.attr.color_common_bg));
        headerHeight = headerLayout.getMeasuredHeight();
        ViewGroup.LayoutParams headerParams = headerLayout.getLayoutParams();
        headerParams.height = headerHeight;
        headerLayout.setLayoutParams(headerParams);
        headerLayout.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);

        titleView.setText(getString(R.string.wealth));
        // The balance string is inserted into the chapter_buy_price format.
        balanceView.setText(String.format(getString(R.string.chapter_buy_price), balance));
    }

    public void setRefreshing(boolean doRefresh) {
        // Skips the post when the views are not yet bound; otherwise the change runs 50 ms later
        // on the refresh view.
        if (refreshLayout != null) {
            refreshLayout.postDelayed(new BalanceRefreshRunnable(
                    ConsumptionDetailsActivity.this, doRefresh), 50L);
        }
    }

    public void applyTimeFont() {
        // Loads the time.otf font from the app assets for the balance figure.
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "time.otf");
        balanceView.setTypeface(tf);
        balanceView.setTypeface(tf);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_left) {//返回
            finish();
        }
    }

    @Override
    public void onRefresh() {
        loadDetails(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loading = false;// 暂停时取消的请求不再回调
    }
}
