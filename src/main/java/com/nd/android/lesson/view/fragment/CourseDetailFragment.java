/*
 * Shows a course's details, related info and teacher list as sections in a RecyclerView.
 * loadCourseInfo first asks LessonDataManager for a CourseInfo for the course id. If one is found,
 * it is shown at once with no request. Otherwise a SimpleCourseAction is sent, and its result is
 * shown, or the failure layout on error. showCourseInfo and showSimpleCourse fill the same shared
 * items list in the same section order, and each builds a fresh adapter. A tap on the failure
 * layout hides it and runs loadCourseInfo again.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.SimpleCourseAction;
import com.nd.android.lesson.data.LessonDataManager;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.SimpleCourse;
import com.nd.android.lesson.view.adapter.CourseDetailAdapter;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;

import java.util.ArrayList;

public class CourseDetailFragment extends BaseFragment implements View.OnClickListener {

    public static StudyTabItem newTabItem(int titleResId, int courseId) {
        StudyTabItem item = new StudyTabItem();
        Bundle          bundle = new Bundle();
        bundle.putInt("course_id", courseId);
        item.setArguments(bundle);
        item.setFragmentClazz(CourseDetailFragment.class);
        item.setTitleResId(titleResId);
        return item;
    }

    private RecyclerView recyclerView;

    ProgressBarCircularIndeterminate loadingProgress;

    RelativeLayout networkFailLayout;

    /**
     * Filled from the "course_id" entry that newTabItem writes as an int.
     */
    @Restore("course_id")
    long courseId;

    private RecyclerView.LayoutManager layoutManager;

    private CourseDetailAdapter adapter;

    /**
     * Mixed list of a course object, section header strings, the info string and teacher entries.
     * It is rebuilt from empty by each show method.
     */
    private ArrayList<Object> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();
        loadCourseInfo();
    }

    private void showFailView(boolean show) {
        if (show) {
            networkFailLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            networkFailLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A locally found CourseInfo skips the progress indicator and the network request entirely.
     */
    private void loadCourseInfo() {
        CourseInfo courseInfo = LessonDataManager.getCourseInfo(courseId);
        if (courseInfo != null) {
            showCourseInfo(courseInfo);
        } else {
            loadingProgress.show();
            sendRequest(new SimpleCourseAction(courseId), new RequestCallback<SimpleCourse>() {
                @Override
                public void onFail(RequestCallback.RequestError error) {
                    loadingProgress.hide();
                    showFailView(true);
                }

                @Override
                public void onSuccess(SimpleCourse course) {
                    // The list is built before it is made visible, and the progress indicator is
                    // hidden last.
                    showSimpleCourse(course);
                    showFailView(false);
                    loadingProgress.hide();
                }
            });
        }

    }


    /**
     * Builds a new adapter on every call instead of notifying an existing one, so each show method
     * replaces the whole list.
     */
    private void updateAdapter() {
        adapter = new CourseDetailAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Unlike recyclerView, the progress indicator and failure layout are looked up in the
     * activity's view hierarchy, not the fragment's own view.
     */
    private void initViews() {
        recyclerView = (RecyclerView) getView().findViewById(R.id.my_recycler_view);
        loadingProgress = (ProgressBarCircularIndeterminate) getActivity().findViewById(R.id.pb_loading);
        networkFailLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_network_connet_fail);
        networkFailLayout.setOnClickListener(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }


    /**
     * Each section is added only when it has content, and each header string goes before its
     * content. Example: details present, info empty and 2 teachers give [courseInfo, teacher
     * header, t1, t2], which is 4 entries.
     */
    public void showCourseInfo(CourseInfo courseInfo) {
        items.clear();
        if (!TextUtils.isEmpty(courseInfo.getDetails())) {
            items.add(courseInfo);
        }
        if (!TextUtils.isEmpty(courseInfo.getInfo())) {
            items.add(getString(R.string.relate_info));
            items.add(courseInfo.getInfo());
        }

        if (courseInfo.getTeachers() != null && courseInfo.getTeachers().size() > 0) {
            items.add(getString(R.string.teacher_intro));
            items.addAll(courseInfo.getTeachers());
        }
        updateAdapter();
    }

    /**
     * Mirrors showCourseInfo for the network result, so both paths produce the same section
     * layout.
     */
    public void showSimpleCourse(SimpleCourse course) {
        items.clear();
        if (!TextUtils.isEmpty(course.getDetails())) {
            items.add(course);
        }
        if (!TextUtils.isEmpty(course.getInfo())) {
            items.add(getString(R.string.relate_info));
            items.add(course.getInfo());
        }

        if (course.getTeachers() != null && course.getTeachers().size() > 0) {
            items.add(getString(R.string.teacher_intro));
            items.addAll(course.getTeachers());
        }
        updateAdapter();
    }

    /**
     * The failure layout is hidden before retrying. If local course info now exists, the retry
     * sends no request.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (R.id.rl_network_connet_fail == id) {

            networkFailLayout.setVisibility(View.GONE);
            loadCourseInfo();
        }
    }

}
