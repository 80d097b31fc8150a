/*
 * Builds the main screen's drawer: the nickname from UserState, a list of enrolled course titles
 * and an advertisement banner. Courses and banner are each read inside Observable.defer on the io
 * scheduler, wrapped in bind, and delivered on the main thread to helper callbacks.
 * LeftDrawerListCallback stores the courses in the shared courses field and passes their titles
 * on. LeftDrawerBannerCallback attaches the banner's load listener. A tapped row posts a
 * LeftDrawerEventRunnable carrying that course's id, and an advertisement item opens
 * CourseDetailActivity.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hy.up91.android.edu.view.base.EduBaseFragment;
import com.nd.android.lesson.data.CourseDataHelper;
import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.listener.IJump2CourseDetailsListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.state.UserState;
import com.nd.up91.p17.R;
import com.up91.android.exercise.action.FetchAdvertisement;
import com.up91.android.exercise.customview.AdView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * The main screen's drawer: who is signed in, and the courses they study; picking one makes it
 * the current course.
 */
public class LeftDrawerFragment extends EduBaseFragment implements AdapterView.OnItemClickListener,
        IJump2CourseDetailsListener {

    /**
     * Slot number of the drawer's advertisement, used by the fetch and copied into bannerConfig.
     */
    static final int AD_POSITION = 9;

    View mLlHeaderRoot;
    AdView vpBanner;
    final int bannerConfig = AD_POSITION;
    final int bannerWidth = 720;
    final int bannerHeight = 240;
    /**
     * Starts empty and is replaced by LeftDrawerListCallback. Row positions index into it, so its
     * order must match the titles the list shows.
     */
    List<EnrolmentsCourse> courses = new ArrayList<EnrolmentsCourse>();
    private ListView courseList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_left_drawer;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mLlHeaderRoot = getView().findViewById(R.id.ll_header_root);
        // A null nickname shows the not-logged-in text instead.
        UserState user = AssistModule.INSTANCE.getUserState();
        ((TextView) getView().findViewById(R.id.tv_nickname)).setText(
                user.getNickname() != null ? user.getNickname() : getString(R.string.not_logged_in));
        courseList = (ListView) getView().findViewById(R.id.lv_courses);
        courseList.setOnItemClickListener(this);
        loadCourses();
        // Looked up before loadBanner runs, because loadBanner's error action hides this view.
        vpBanner = (AdView) getView().findViewById(R.id.vp_banner);
        loadBanner();
    }

    void loadBanner() {
        bind(Observable.defer(new Func0<Observable<Advertisement>>() {
            @Override
            public Observable<Advertisement> call() {
                // The fetch blocks on the io thread. Its exceptions are returned as an error
                // Observable, so they reach the action that hides the banner.
                try {
                    return Observable.just(new FetchAdvertisement(6, 0, 10, true, AD_POSITION).fetchAdvertisement());
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LeftDrawerBannerCallback(this), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        vpBanner.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void jump2CourseDetails(Advertisement.AdvertisementItem item) {
        startActivity(new Intent(getActivity(), CourseDetailActivity.class).putExtra("COURSE_ID", item.getCourseId()));
    }

    void loadCourses() {
        bind(Observable.defer(new Func0<Observable<List<EnrolmentsCourse>>>() {
            @Override
            public Observable<List<EnrolmentsCourse>> call() {
                // Read from local course data on the io thread. Any error ends in the toast below,
                // and the list stays as it was.
                return Observable.just(CourseDataHelper.getEnrolledCourses());
            }
        })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LeftDrawerListCallback(this), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast(throwable.getMessage());
                    }
                });
    }

    void refreshList(List<String> titles) {
        // Each load sets a new adapter, so the list shows exactly the titles passed in, in their
        // order.
        courseList.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_drawer_course, titles));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position picks from courses, which follows the titles' order. The id is narrowed
        // from long to int, and the runnable is posted to the view's queue, so it runs after the
        // click handler returns.
        getView().post(new LeftDrawerEventRunnable(this, (int) courses.get(position).getCourseId()));
    }
}
