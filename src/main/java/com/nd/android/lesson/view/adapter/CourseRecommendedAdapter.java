/*
 * Binds a list of recommended courses to card rows and reports taps through OnCourseClickListener.
 * The card drawing lives in the static CourseHolder.bind, so another adapter can reuse the same
 * card. This adapter only supplies the list and wires the click.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseRecommended;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Course cards (cover, title, price, learners); a tap hands the course to the listener.
 */
public class CourseRecommendedAdapter extends RecyclerView.Adapter<CourseRecommendedAdapter.CourseHolder> {

    public interface OnCourseClickListener {
        void onItemClick(CourseRecommended course);
    }

    private final Context context;
    private final List<CourseRecommended> courses;
    private final OnCourseClickListener listener;

    public CourseRecommendedAdapter(Context context, List<CourseRecommended> courses, OnCourseClickListener listener) {
        this.context = context;
        this.courses = courses;
        this.listener = listener;
    }

    @Override
    public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseHolder(LayoutInflater.from(context).inflate(R.layout.item_course_recommended, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseHolder holder, int position) {
        final CourseRecommended course = courses.get(position);
        holder.bind(course);
        // A new listener is set on each bind and closes over this position's course, so a recycled
        // card reports the course it currently shows; a null listener makes a tap throw.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(course);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter may be built before the data arrives.
        return courses == null ? 0 : courses.size();
    }

    /**
     * One course card, also used by the course tab's lists.
     */
    public static class CourseHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView price;
        final TextView learners;

        public CourseHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_course_cover);
            title = (TextView) itemView.findViewById(R.id.tv_course_title);
            price = (TextView) itemView.findViewById(R.id.tv_course_price);
            learners = (TextView) itemView.findViewById(R.id.tv_course_learners);
        }

        public void bind(CourseRecommended course) {
            Context context = itemView.getContext();
            title.setText(course.getTitle());
            // a sale price is a figure in yuan; otherwise "免费" or "已售罄" as the course says
            String discountPrice = course.getDiscountPrice();
            // The empty check keeps charAt(0) from throwing; an empty string is then shown as is.
            // A value such as "19.9" starts with a digit and goes through the course_price format,
            // while a value starting with any other character is shown unchanged.
            price.setText(!discountPrice.isEmpty() && Character.isDigit(discountPrice.charAt(0))
                    ? context.getString(R.string.course_price, discountPrice) : discountPrice);
            learners.setText(context.getString(R.string.course_study_num, course.getShowEnrolmentCount()));
            // Cleared first, so a recycled card does not keep the previous course's cover while
            // the new one loads, or at all when this course has no logo URL.
            cover.setImageDrawable(null);
            String logo = course.getLogoImgUrl();
            if (logo != null) {
                ImageLoader.getInstance().displayImage(logo, cover);
            }
        }
    }
}
