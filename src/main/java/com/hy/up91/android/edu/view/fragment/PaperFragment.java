/*
 * Loads the current course's papers, with each user's status and score merged into the matching
 * paper, and shows the paper last left unfinished from a local cache. Paging requests always start
 * from the first paper and ask for a larger count, and each result replaces the list. isLoading
 * prevents overlapping requests. Each result is checked against the course it was requested for,
 * so a course change during a request triggers a new load. The list reloads on resume, on
 * pull-to-refresh and on the "eCourseChanged" event.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.hy.up91.android.edu.action.FetchPapersAction;
import com.hy.up91.android.edu.view.adapter.PaperListAdapter;
import com.hy.up91.android.edu.view.base.EduBaseFragment;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.up91.p17.R;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.paper.Papers;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * The paper page of the main screen: the papers of the current course with the user's score or
 * state of each, the paper last left unfinished, and the prepare dialog of a picked paper.
 */
public class PaperFragment extends EduBaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /** Papers asked for at a time; scrolling to the end asks for this many more. */
    private static final int PAGE_SIZE = 20;

    SwipeRefreshLayout srPaperList;
    ObservableRecyclerView mRecyclerView;
    /**
     * Null when the cache holds no unfinished paper for this user and course; onClick then does
     * nothing.
     */
    Paper lastDoneRecord;
    boolean isLastDoneShown;
    View rlLastDone;
    View rlPaperSelectNoResult;
    private TextView tvLastDone;
    private ProgressBarCircularIndeterminate pbLoading;
    private PaperListAdapter paperAdapter;
    /**
     * The adapter is given this same list instance.
     */
    private final List<Paper> papers = new ArrayList<Paper>();
    /**
     * The server's total for the course; it is 0 before the first result, so a load-more request
     * then does nothing.
     */
    private int totalCount;
    private int courseId;
    /**
     * Set before each request and cleared in both the success and failure actions.
     */
    private boolean isLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paper;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Read once here; later changes arrive through onCourseChanged.
        courseId = AssistModule.INSTANCE.getUserState().getCourseId();
        srPaperList = (SwipeRefreshLayout) getView().findViewById(R.id.sr_paper_list);
        mRecyclerView = (ObservableRecyclerView) getView().findViewById(R.id.rv_paper_list);
        rlLastDone = getView().findViewById(R.id.rl_last_done);
        tvLastDone = (TextView) getView().findViewById(R.id.tv_last_done);
        rlPaperSelectNoResult = getView().findViewById(R.id.rl_paper_select_no_result);
        pbLoading = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_loading);
        paperAdapter = new PaperListAdapter(new PaperSelectListener(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(paperAdapter);
        mRecyclerView.setScrollViewCallbacks(new PaperScrollCallbacks(this));
        srPaperList.setOnRefreshListener(this);
        rlLastDone.setOnClickListener(this);
    }

    /**
     * The list and the last-done record are read again each time the page shows, so a paper
     * done meanwhile shows its score.
     */
    @Override
    public void onResume() {
        super.onResume();
        showLastDoneRecord();
        // The spinner shows only when there is nothing to show yet; otherwise the old list stays
        // visible while it reloads.
        if (papers.isEmpty()) {
            pbLoading.show();
        }
        loadPaperList(false);
    }

    /**
     * Loads the first page again, or with loadMore one page more while the course has more.
     */
    void loadPaperList(final boolean loadMore) {
        // A user who has picked no course yet has no papers to show.
        if (courseId <= 0) {
            pbLoading.hide();
            setRefreshing(false);
            rlPaperSelectNoResult.setVisibility(View.VISIBLE);
            return;
        }
        // && binds tighter than ||, so any in-flight load stops this call, and a load-more also
        // stops once all papers are held, e.g. 45 of a total of 45.
        if (isLoading || loadMore && papers.size() >= totalCount) {
            return;
        }
        isLoading = true;
        // Captured so the result can be checked against courseId, which may have changed by the
        // time the result arrives.
        final int requestCourseId = courseId;
        // A load-more asks again from the start for the current count plus 20: holding 20 of 45
        // asks for 40, then 60, which returns 45.
        final int count = loadMore ? papers.size() + PAGE_SIZE : PAGE_SIZE;
        bind(Observable.defer(new Func0<Observable<Papers>>() {
            @Override
            public Observable<Papers> call() {
                try {
                    return Observable.just(new FetchPapersAction(requestCourseId, 0, 0, 0, 0, false, count).execute());
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Papers>() {
                    @Override
                    public void call(Papers data) {
                        // Cleared before the course check, so the reload just below is not blocked
                        // by isLoading.
                        isLoading = false;
                        // The course changed while this page was on its way: load the new one.
                        if (requestCourseId != courseId) {
                            loadPaperList(false);
                            return;
                        }
                        showPapers(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isLoading = false;
                        if (requestCourseId != courseId) {
                            loadPaperList(false);
                            return;
                        }
                        pbLoading.hide();
                        setRefreshing(false);
                        showToast(throwable.getMessage());
                    }
                });
    }

    private void showPapers(Papers data) {
        pbLoading.hide();
        setRefreshing(false);
        // Each result replaces the whole list, which matches paging by growing count.
        papers.clear();
        if (data != null && data.getItems() != null) {
            papers.addAll(data.getItems());
            for (Paper paper : papers) {
                // Status and score are matched to each paper by id; if several entries share an
                // id, the last one wins.
                if (data.getUserStatus() != null) {
                    for (Papers.UserStatus status : data.getUserStatus()) {
                        if (status.getStatusId() == paper.getPaperId()) {
                            paper.setPaperStatus(status.getStatus());
                        }
                    }
                }
                if (data.getUserScores() != null) {
                    for (Papers.UserScores score : data.getUserScores()) {
                        if (score.getPaperId() == paper.getPaperId()) {
                            paper.setUserScore(score.getScore());
                        }
                    }
                }
            }
        }
        // A null result counts as zero papers.
        totalCount = data == null ? 0 : data.getTotalCount();
        paperAdapter.setPapers(papers);
        rlPaperSelectNoResult.setVisibility(papers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The paper the user left unfinished in this course, as the paper exercise keeps it.
     */
    private void showLastDoneRecord() {
        // The key joins the user id and the course id, so each user and course has its own record.
        String key = "PEPER_LAST_DOING_" + AssistModule.INSTANCE.getUserState().getUserId() + "_" + courseId;
        lastDoneRecord = new ObjectCache<String, Paper>(getActivity(), "PEPER_LAST_DOING_", Paper.class).get(key);
        if (lastDoneRecord != null) {
            tvLastDone.setText(getString(R.string.paper_last_done, lastDoneRecord.getTitle()));
            isLastDoneShown = true;
            showView(rlLastDone);
        } else {
            isLastDoneShown = false;
            hideView(rlLastDone);
        }
    }

    void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    void setRefreshing(boolean refreshing) {
        // Posted through the swipe layout, so it runs later on that view's message queue.
        srPaperList.post(new PaperRefreshRunnable(this, refreshing));
    }

    void showPaperPrepareDialog(Paper paper) {
        DialogUtils.show(getChildFragmentManager(), new PaperPrepareDialogFactory(this, paper), "paper_prepare");
    }

    @Override
    public void onRefresh() {
        showLastDoneRecord();
        loadPaperList(false);
    }

    /**
     * The paper left unfinished opens to go on where the user left it.
     */
    @Override
    public void onClick(View v) {
        if (lastDoneRecord != null) {
            // The record is marked USER_STATE_DOING before the prepare dialog receives it.
            lastDoneRecord.setPaperStatus(Papers.USER_STATE_DOING);
            showPaperPrepareDialog(lastDoneRecord);
        }
    }

    /**
     * A course picked in the drawer: its papers and its last-done record.
     */
    @ReceiveEvents(name = "eCourseChanged")
    private void onCourseChanged(Integer courseId) {
        this.courseId = courseId;
        // The old course's papers are cleared from the adapter at once, before the new course's
        // papers load.
        papers.clear();
        paperAdapter.setPapers(papers);
        showLastDoneRecord();
        pbLoading.show();
        loadPaperList(false);
    }
}
