/*
 * Takes the enrolled courses, delivered on the main thread, and stores them in the drawer's
 * courses field, with null replaced by an empty list. It then hands a list of their titles, in the
 * same order, to a LeftDrawerListListener.
 */
package com.hy.up91.android.edu.view.fragment;

import com.nd.android.lesson.model.EnrolmentsCourse;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Takes the user's courses to the drawer's list, by their titles.
 */
class LeftDrawerListCallback implements Action1<List<EnrolmentsCourse>> {

    final LeftDrawerFragment leftDrawerFragment;

    LeftDrawerListCallback(LeftDrawerFragment leftDrawerFragment) {
        this.leftDrawerFragment = leftDrawerFragment;
    }

    @Override
    public void call(List<EnrolmentsCourse> courses) {
        leftDrawerFragment.courses = courses == null ? new ArrayList<EnrolmentsCourse>() : courses;
        List<String> titles = new ArrayList<String>();
        // Titles follow the courses' order, so a list position selects the matching course from
        // the field.
        for (EnrolmentsCourse course : leftDrawerFragment.courses) {
            titles.add(course.getCourseTitle());
        }
        new LeftDrawerListListener(this).onListLoaded(titles);
    }
}
