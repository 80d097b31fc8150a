/*
 * Lists the offline page's courses straight from the fragment's courses list, with no copy of its
 * own. Each row shows the course title and the number of finished downloads for that course, which
 * is counted each time the row is bound.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.lesson.data.LessonDataManager;
import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.up91.p17.R;

/**
 * The offline page's courses: each with the number of its resources downloaded to the end (the
 * tasks of the course carry "{userId}_{courseId}" as their extra data).
 */
class OffLineCourseAdapter extends BaseAdapter {

    final OffLineCourseFragment fragment;

    OffLineCourseAdapter(OffLineCourseFragment fragment) {
        this.fragment = fragment;
    }

    void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The fragment's list is read on each call, so refresh must follow any change to that
        // list.
        return fragment.courses.size();
    }

    @Override
    public EnrolmentsCourse getItem(int position) {
        return fragment.courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows are identified by course id, not by position.
        return getItem(position).getCourseId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and fully overwritten below, so no old values remain.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_off_line_course, parent, false);
        EnrolmentsCourse course = getItem(position);
        // Counted again on every bind, so scrolling or refresh shows the current count.
        int downloaded = LessonDataManager.countFinishedDownloads(course.getCourseId());
        ((TextView) row.findViewById(R.id.tv_course_title)).setText(course.getCourseTitle());
        ((TextView) row.findViewById(R.id.tv_download_count)).setText(
                fragment.getString(R.string.off_line_downloaded, downloaded));
        return row;
    }
}
