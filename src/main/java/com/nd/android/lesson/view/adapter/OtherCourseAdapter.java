/*
 * Shows courses in a horizontal strip using the recommended-course card layout and its
 * CourseHolder. The card therefore looks and binds the same as in CourseRecommendedAdapter; only
 * the width and the click interface differ.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseRecommended;

import java.util.List;

/**
 * The first courses of one of the other categories, side by side; a tap hands the course to the
 * listener.
 */
public class OtherCourseAdapter extends RecyclerView.Adapter<CourseRecommendedAdapter.CourseHolder> {

    public interface OnItemClickListener {
        void onLessonClick(CourseRecommended courseRecommended);
    }

    private final Context context;
    private final List<CourseRecommended> courses;
    private final OnItemClickListener listener;

    public OtherCourseAdapter(Context context, List<CourseRecommended> courses, OnItemClickListener listener) {
        this.context = context;
        this.courses = courses;
        this.listener = listener;
    }

    @Override
    public CourseRecommendedAdapter.CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the card layout params of the
        // parent's type, which is why getLayoutParams() below is not null.
        View card = LayoutInflater.from(context).inflate(R.layout.item_course_recommended, parent, false);
        // side by side: a fixed width instead of the grid's column
        card.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.other_course_width);
        return new CourseRecommendedAdapter.CourseHolder(card);
    }

    @Override
    public void onBindViewHolder(CourseRecommendedAdapter.CourseHolder holder, int position) {
        final CourseRecommended course = courses.get(position);
        holder.bind(course);
        // Rebound per position, so a recycled card reports the course it now shows; the listener
        // must not be null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLessonClick(course);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return courses == null ? 0 : courses.size();
    }
}
