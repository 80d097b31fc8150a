/*
 * Binds the user's enrolled courses to rows of title and downloaded-resource count, and reports
 * taps through OnLessonClickListener. One offline flag, shared by the whole list, decides whether
 * the count is visible in every row.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.EnrolmentsCourse;

import java.util.List;

/**
 * The user's signed-up courses; marked offline, each also says how many of its resources are
 * downloaded. A tap hands the course to the listener.
 */
public class SignUpLessonAdapter extends RecyclerView.Adapter<SignUpLessonAdapter.LessonHolder> {

    public interface OnLessonClickListener {
        void onLessonClick(EnrolmentsCourse course);
    }

    private final Context context;
    private final List<EnrolmentsCourse> courses;
    private final OnLessonClickListener listener;
    /**
     * False by default, so counts stay hidden until setOffline(true); changing it redraws nothing
     * until rows are bound again.
     */
    private boolean offline;

    public SignUpLessonAdapter(Context context, List<EnrolmentsCourse> courses, OnLessonClickListener listener) {
        this.context = context;
        this.courses = courses;
        this.listener = listener;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    @Override
    public LessonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LessonHolder(LayoutInflater.from(context).inflate(R.layout.item_off_line_course, parent, false));
    }

    @Override
    public void onBindViewHolder(LessonHolder holder, int position) {
        final EnrolmentsCourse course = courses.get(position);
        holder.title.setText(course.getCourseTitle());
        holder.downloaded.setVisibility(offline ? View.VISIBLE : View.GONE);
        // The count text is set whether or not it is shown, from the course's resource count
        // passed into the off_line_downloaded format.
        holder.downloaded.setText(context.getString(R.string.off_line_downloaded, course.getResCount()));
        // Set per bind, so a recycled row reports the course it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLessonClick(course);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters here, a null list is not treated as empty: size() is called on
        // it directly, so the list must be non-null.
        return courses.size();
    }

    static class LessonHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView downloaded;

        LessonHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_course_title);
            downloaded = (TextView) itemView.findViewById(R.id.tv_download_count);
        }
    }
}
