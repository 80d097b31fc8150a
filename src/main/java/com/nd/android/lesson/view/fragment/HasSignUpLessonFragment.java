/*
 * Shows the signed-up user's courses from two sources that feed one list: a loader query over the
 * courses stored for the user's uid, and server pages fetched by loadCourses. The adapter is built
 * on courseList and displays it, while loadCourses reads that list's size, so both must keep using
 * the same instance. A successful request never fills the list directly: it stores the page, then
 * restarts the loader so the list is rebuilt from storage. The flags loading, totalCount and
 * nextPage carry paging state between requests, and afterCreate starts with the stored courses
 * before any request is sent.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.EnrolmentsCoursesAction;
import com.nd.android.lesson.data.LessonDataManager;
import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.android.lesson.model.EnrolmentsCourses;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.android.lesson.view.adapter.SignUpLessonAdapter;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.ModelStore;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.loader.QueryLoaderCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's signed-up courses (my courses, from the user's page). The courses kept for the user
 * show at once, also without network (then marked offline, each with its downloaded resources);
 * the server's pages (EnrolmentApi) are kept in their place, the next one loaded as the list
 * nears its end. A course opens its study screen.
 */
public class HasSignUpLessonFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, SignUpLessonAdapter.OnLessonClickListener {

    /**
     * One loader id for this class, so each restartLoader call replaces the previous query instead
     * of adding another.
     */
    private static final int LOADER_ID = genLoaderId();

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View emptyView;
    View loadingView;
    View errorView;
    /**
     * Held by the adapter as well, and its size is compared with totalCount to decide whether more
     * pages exist.
     */
    List<EnrolmentsCourse> courseList = new ArrayList<>();
    SignUpLessonAdapter adapter;

    /**
     * Read once in afterCreate; used both as the storage filter and as the request's user
     * parameter.
     */
    private long uid;
    /** The page that loading more asks for. */
    private int nextPage = 1;
    /**
     * The server's total from the latest successful response; it stays 0 until the first page
     * arrives.
     */
    private int totalCount;
    /**
     * True while a request is in flight, so refreshes and scroll-triggered loads do not send a
     * second request.
     */
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_has_sign_up_lesson;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        uid = AssistModule.INSTANCE.getUid();
        refreshLayout = findView(R.id.sr_sign_up_lesson);
        recyclerView = findView(R.id.rv_sign_up_lesson);
        emptyView = findView(R.id.tv_no_sign_up_lesson);
        loadingView = findView(R.id.pb_loading);
        errorView = findView(R.id.rl_load_fail);
        adapter = new SignUpLessonAdapter(getActivity(), courseList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LessonScrollListener(this));
        refreshLayout.setOnRefreshListener(this);
        errorView.setOnClickListener(this);
        // Stored courses are queried first so the list can fill before the network answers, and
        // also when there is no network.
        showKeptCourses();
        loadCourses(false);
    }

    /** The courses kept for the user, handed to EnrolmentsLoadCallback. */
    private void showKeptCourses() {
        getLoaderManager().restartLoader(LOADER_ID, null, new QueryLoaderCallbacks<>(EnrolmentsCourse.class,
                new EnrolmentsLoadCallback(this)).withSelection("uid = ?", new Object[]{uid}));
    }

    /**
     * The first page of the user's courses, kept in place of all kept before; or, loading more,
     * the next page while the server has more, kept after them.
     */
    void loadCourses(final boolean isLoadMore) {
        // Load-more requests are dropped until a first page has set totalCount: with totalCount 0,
        // size 0 >= 0 returns early. Later, 20 shown of 20 total stops paging, while 20 of 35 lets
        // it go on.
        if (loading || (isLoadMore && courseList.size() >= totalCount)) {
            return;
        }
        // Offline: only the spinner and refresh indicator are cleared, and whatever the
        // stored-course query produced stays on screen.
        if (!NetworkChecker.isNetworkAvailable(getActivity())) {
            loadingView.setVisibility(View.GONE);
            refreshLayout.post(new RefreshRunnable(this, false));
            return;
        }
        // Pull-to-refresh, the first load and retry always ask for page 1; only load-more uses
        // nextPage.
        final int page = isLoadMore ? nextPage : 1;
        // Set before the request goes out so a scroll during the request cannot start another one.
        loading = true;
        refreshLayout.post(new RefreshRunnable(this, true));
        sendRequest(new EnrolmentsCoursesAction((int) uid, page), new RequestCallback<EnrolmentsCourses>() {
            @Override
            public void onSuccess(EnrolmentsCourses result) {
                loading = false;
                refreshLayout.post(new RefreshRunnable(HasSignUpLessonFragment.this, false));
                List<EnrolmentsCourse> courses = result.getItems();
                for (EnrolmentsCourse course : courses) {
                    // Server items carry no uid of their own; tagging them lets the loader's "uid
                    // = ?" selection find them.
                    course.setUid(uid);
                    // Pages after the first are saved one by one and join the stored courses.
                    if (page > 1) {
                        course.save();
                    }
                }
                if (page == 1) {
                    // The first page goes through ModelStore with the same uid selection that the
                    // loader uses.
                    new ModelStore<>(EnrolmentsCourse.class, "uid = ?", new String[]{String.valueOf(uid)}).saveAll(courses);
                    // An empty first page swaps the list area for the empty view; nothing is shown
                    // from storage in that case.
                    if (courses.isEmpty()) {
                        loadingView.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                totalCount = result.getTotalCount();
                // Counts on from the page just loaded: page 1 succeeding gives nextPage 2, and
                // page 2 gives 3.
                nextPage = page + 1;
                // The list is rebuilt from storage, not from the response, so what is shown is
                // always what is stored.
                showKeptCourses();
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                loading = false;
                refreshLayout.post(new RefreshRunnable(HasSignUpLessonFragment.this, false));
                loadingView.setVisibility(View.GONE);
                // The error view replaces the list only when nothing is shown; otherwise the
                // stored courses stay and only the toast reports the failure.
                if (courseList.isEmpty()) {
                    refreshLayout.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
                showToast(error.getMessage());
            }
        });
    }

    /** Each course with the number of its resources downloaded to the end. */
    List<EnrolmentsCourse> prepareCourses(List<EnrolmentsCourse> courses) {
        // Updates the given objects in place and returns that same list, with one count lookup per
        // course id.
        for (EnrolmentsCourse course : courses) {
            course.setResCount(LessonDataManager.countFinishedDownloads(course.getCourseId()));
        }
        return courses;
    }

    @Override
    public void onRefresh() {
        loadCourses(false);
    }

    @Override
    public void onClick(View v) {
        // errorView is the only view given this listener, so this click is a retry: it restores
        // the list area and spinner, then reloads page 1.
        errorView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        loadCourses(false);
    }

    @Override
    public void onLessonClick(EnrolmentsCourse course) {
        CourseStudyLauncher.start(getActivity(), course.getCourseId(), course.getCourseTitle(),
                course.getCourseCoverUrl(), null);
    }
}
