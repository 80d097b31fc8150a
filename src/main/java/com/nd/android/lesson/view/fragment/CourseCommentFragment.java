/*
 * Shows a course's evaluations in a paged RecyclerView list: a summary object comes first, then
 * the loaded evaluations, then an extra marker entry when none of them is the user's own. loadData
 * drives the flow. It checks the network, works out the page count from the last known totalCount,
 * and on a fresh load requests both the summary and the first page. Each success callback stores
 * its result and calls buildItems, which refreshes the adapter only once both the summary and at
 * least one evaluation are present. A tap on a failure layout or the "UPDATE_EVALUATE_DATA" event
 * reloads from page one.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.CourseEvaluatesAction;
import com.nd.android.lesson.action.CourseTotalEvaluateAction;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.view.adapter.CourseCommentAdapter;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;

import java.util.ArrayList;
import java.util.List;

public class CourseCommentFragment extends BaseFragment implements  View.OnClickListener, CourseCommentAdapter.OnEditRequestListener {

    public static StudyTabItem newTabItem(int titleResId, int courseId) {
        StudyTabItem item = new StudyTabItem();
        Bundle          bundle = new Bundle();
        bundle.putInt("course_id", courseId);
        item.setArguments(bundle);
        item.setFragmentClazz(CourseCommentFragment.class);
        item.setTitleResId(titleResId);
        return item;
    }

    RecyclerView recyclerView;

    TextView evaluateEmptyView;

    ProgressBarCircularIndeterminate loadingProgress;

    private RelativeLayout networkFailLayout;

    private RelativeLayout loadFailLayout;

    /**
     * Filled from the "course_id" entry that newTabItem writes into the arguments.
     */
    @Restore("course_id")
    int courseId;

    private CourseCommentAdapter adapter;

    private RecyclerView.LayoutManager layoutManager;

    /**
     * Shared by reference with the adapter. buildItems clears and refills it in place, so the
     * adapter only sees new contents after notifyDataSetChanged.
     */
    private List<Object> items;

    // 评论列表
    List<CourseEvaluate> evaluates = new ArrayList<CourseEvaluate>();

    // 当前页码
    int pageIndex;

    /**
     * Recomputed on every loadData call as totalCount divided by 10, rounded up.
     */
    private int pageCount; // 总页数
    CourseTotalEvaluate totalEvaluate;
    /**
     * Total evaluation count from the last non-empty page response. It stays 0 until the first
     * such response arrives, so load-more is refused until then.
     */
    int totalCount;

    /**
     * Set to true once a loaded evaluation has type "MY_COURSEEVALUATE_TYPE". buildItems then
     * leaves out the trailing marker entry.
     */
    boolean hasMyEvaluate = false;

    public CourseCommentFragment() {
        items = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_comment;
    }

    /**
     * Called back by the adapter. It always opens the edit dialog with the flag false, whatever
     * hasMyEvaluate holds.
     */
    @Override
    public void onEditRequest(int id) {
        showEditDialog(false, id);
    }

    /**
     * Views must be looked up before listeners are bound and before loadData runs, because
     * loadData touches loadingProgress, recyclerView and the failure layout.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();
        bindClickListeners();
        loadData(false);
    }

    private void bindClickListeners() {
        loadFailLayout.setOnClickListener(this);
        networkFailLayout.setOnClickListener(this);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) getView().findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    private void initViews() {
        evaluateEmptyView = (TextView) getView().findViewById(R.id.tv_evaluate_empty);
        loadingProgress = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_loading);
        networkFailLayout = (RelativeLayout) getView().findViewById(R.id.rl_network_connet_fail);
        loadFailLayout = (RelativeLayout) getView().findViewById(R.id.rl_load_fail);
        initRecyclerView();
        recyclerView.addOnScrollListener(new CommentScrollListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_load_fail) {

            loadData(false);
        }  else if (id == R.id.rl_network_connet_fail) {
            loadData(false);
        }
    }


    /**
     * Needs both totalEvaluate and a non-empty evaluates list; otherwise items stays cleared and
     * the adapter is not notified. The two requests may finish in either order, and only the
     * second completion produces a visible list. Example: a summary and 3 evaluations with no own
     * evaluation give [summary, e1, e2, e3, 2], which is 5 entries.
     */
    final void buildItems() {
        items.clear();
        if (totalEvaluate != null) {
            items.add(totalEvaluate);
            if (evaluates != null && evaluates.size() > 0) {
                items.addAll(evaluates);
                if (!hasMyEvaluate) {
                    // Adds the Integer 2 as a plain marker entry after the evaluations. Its
                    // meaning is left to the adapter.
                    items.add(2);
                }

                updateAdapter();
            }
        }
    }

    private void showEditDialog(final boolean hasMyEvaluate, final int id) {
        DialogUtils.show(getFragmentManager(), new CommentEditDialogBuilder(this, hasMyEvaluate, id), "CommentEditDialogFragment");
    }


    /**
     * Switches only between the network-failure layout and the list; loadFailLayout and the empty
     * view are not changed here.
     */
    private void showFailView(boolean show) {
        if (show) {
            networkFailLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            networkFailLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    void loadData(final boolean isLoadMore) {
        if (!NetworkChecker.isNetworkAvailable(getActivity())) {
            if (!isLoadMore) {
                showFailView(true);
            }
            return;
        }
        // Rounds up to whole pages of 10. For example, totalCount 25 gives 25 % 10 = 5, so
        // pageCount is 3, while totalCount 30 gives exactly 3.
        if (totalCount % 10 > 0) {
            pageCount = totalCount / 10 + 1;//如果有余数，页面数应该加1
        } else {
            pageCount = totalCount / 10;
        }
        if (isLoadMore) {
            // Refuses load-more when no count is known yet or every page has been fetched.
            // Example: with pageCount 3, pageIndex is 4 after pages 1 to 3 load, so the call
            // returns here.
            if (pageCount <= 0 || pageIndex > pageCount) {//如果是加载更多却已经是最后一页不响应加载事件
                return;
            }

        } else {//首次进入页面，或刷新
            pageIndex = 1;
        }

        loadingProgress.show();
        // The summary is requested only on a fresh load. Load-more keeps the existing
        // totalEvaluate.
        if (!isLoadMore) {
            sendRequest(new CourseTotalEvaluateAction(courseId), new RequestCallback<CourseTotalEvaluate>() {
                @Override
                public void onFail(RequestCallback.RequestError error) {
                    loadingProgress.hide();
                    showFailView(true);

                }

                @Override
                public void onSuccess(CourseTotalEvaluate courseTotalEvaluate) {
                    // A null summary leaves totalEvaluate and the list as they were.
                    if (courseTotalEvaluate != null) {
                        loadingProgress.hide();
                        totalEvaluate = courseTotalEvaluate;
                        buildItems();
                    }
                }
            });
        }

        sendRequest(new CourseEvaluatesAction(courseId, 0, pageIndex, true, isLoadMore), new RequestCallback<CourseEvaluates>() {
            @Override
            public void onFail(RequestCallback.RequestError error) {
                loadingProgress.hide();
                if (!isLoadMore) {
                    showFailView(true);
                }
            }

            @Override
            public void onSuccess(CourseEvaluates courseEvaluates) {
                loadingProgress.hide();
                // Advances to the next page as soon as any response arrives, even an empty one.
                pageIndex++;
                if (courseEvaluates != null && courseEvaluates.getItems() != null && courseEvaluates.getItems().size() > 0) {
                    totalCount = courseEvaluates.getCount();
                    evaluateEmptyView.setVisibility(View.GONE);
                    // Load-more appends to the existing list, while a fresh load replaces its
                    // contents.
                    if (isLoadMore) {
                        evaluates.addAll(courseEvaluates.getItems());
                    } else {
                        evaluates.clear();
                        evaluates.addAll(courseEvaluates.getItems());
                    }
                    // Stops at the first evaluation marked as the user's own. It posts
                    // "SHOW_FLOAT_COMMENT" with false and sets hasMyEvaluate.
                    for (CourseEvaluate ce: courseEvaluates.getItems()) {
                        if ("MY_COURSEEVALUATE_TYPE".equals(ce.getCourseEvaluteType())) {
                            EventBus.post("SHOW_FLOAT_COMMENT", false);

                            hasMyEvaluate = true;
                            break;
                        }
                    }
                    buildItems();
                } else {
                    // 如果查询不到结果，显示EmptyView
                    showFailView(false);
                    // showFailView(false) has just made the list visible, so it must be hidden
                    // again after that call, leaving only the empty text shown.
                    evaluateEmptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * The adapter is created once and bound to the shared items list; later calls only notify it
     * and hide the failure layout.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new CourseCommentAdapter(getActivity(), items, this);
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        showFailView(false);
    }

    @ReceiveEvents(name="UPDATE_EVALUATE_DATA")
    public void refresh() {
        loadData(false);
    }
}
