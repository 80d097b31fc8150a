/*
 * Builds the offline course list and starts two independent background loads, one for the storage
 * figures and one for the enrolled courses. Each load runs on an io thread and delivers to
 * main-thread action objects that are given this fragment. Those helpers share state through the
 * package-private fields here: courses feeds the adapter, and the storage fields hold the
 * directory, sizes and progress for the bar. A tapped course opens its download page.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hy.up91.android.edu.view.base.EduBaseFragment;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.android.lesson.view.activity.CourseDownloadActivity;
import com.nd.hy.android.download.core.util.StorageUtils;
import com.nd.up91.p17.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The offline courses: the user's courses with what of each is downloaded, and the storage bar
 * (the downloads' size against the phone's storage). A course opens its download page.
 */
public class OffLineCourseFragment extends EduBaseFragment {

    /**
     * The adapter reads this list directly; after the list changes, call refreshLayout.refresh()
     * so the rows update.
     */
    List<EnrolmentsCourse> courses = new ArrayList<EnrolmentsCourse>();
    View mRlNoData;
    /**
     * Despite its name, this is the list's adapter.
     */
    OffLineCourseAdapter refreshLayout;
    ProgressBar mPbStorage;
    TextView mTvStorageInfo;
    /**
     * Must be set before calculateCacheSize runs, because new File(null) throws a
     * NullPointerException.
     */
    String rootDirectory;
    long cacheSize;
    String totalStorage;
    int progress;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_off_line_course;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mRlNoData = getView().findViewById(R.id.rl_no_data);
        mPbStorage = (ProgressBar) getView().findViewById(R.id.pb_storage);
        mTvStorageInfo = (TextView) getView().findViewById(R.id.tv_storage_info);
        refreshLayout = new OffLineCourseAdapter(this);
        ListView list = (ListView) getView().findViewById(R.id.lv_off_line_course);
        list.setAdapter(refreshLayout);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDownloads(refreshLayout.getItem(position));
            }
        });
        // Both loads start together, and neither waits for the other.
        loadStorageInfo();
        loadCourses();
    }

    void loadStorageInfo() {
        // defer runs the loader at subscription time, on the io scheduler, and the action classes
        // then run on the main thread.
        bind(Observable.defer(new StorageInfoLoader(this))).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StorageInfoAction(this), new StorageErrorAction(this));
    }

    void loadCourses() {
        bind(Observable.defer(new EnrolledCoursesLoader(this))).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CourseListAction(this), new CourseListErrorAction(this));
    }

    /**
     * The course's download page, opened from here rather than from the course study screen.
     */
    void openDownloads(EnrolmentsCourse course) {
        // The download page gets only the course id and title; no other field of CourseInfo is
        // set.
        CourseInfo courseInfo = new CourseInfo();
        courseInfo.setCourseId(course.getCourseId());
        courseInfo.setTitle(course.getCourseTitle());
        // The false flag tells the download page it was not opened from the course study screen.
        startActivity(new Intent(getActivity(), CourseDownloadActivity.class)
                .putExtra("COURSE_INFO", courseInfo)
                .putExtra("OFFLINE_FROM_COURSE_STUDY", false));
    }

    /**
     * Bytes of the files under the download directory.
     */
    long calculateCacheSize() {
        return StorageUtils.getFileSize(new File(rootDirectory));
    }
}
