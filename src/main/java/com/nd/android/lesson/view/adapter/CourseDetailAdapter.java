/*
 * Shows a mixed list of course objects and plain strings in a RecyclerView, with two row layouts
 * that share one holder. getItemViewType picks the header layout for a string equal to one of two
 * resource titles, and onBindViewHolder puts the text of whichever item type it finds into the
 * holder's single TextView.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.SimpleCourse;

import java.util.List;

/**
 * A course's details on the study screen: the course (its details text), section headers and the
 * info text (Strings; a header is one of the section titles), then the teachers.
 */
public class CourseDetailAdapter extends RecyclerView.Adapter<CourseDetailAdapter.TextHolder> {

    private static final int TYPE_TEXT = 0;
    private static final int TYPE_HEADER = 1;

    private final Context context;
    /**
     * Held as given; items may be CourseInfo, SimpleCourse or String, and an item of any other
     * type is counted but gets no text set.
     */
    private final List<Object> items;

    public CourseDetailAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Headers are told apart by content, not by type: any String equal to either title gets
        // the header layout.
        boolean header = context.getString(R.string.relate_info).equals(item)
                || context.getString(R.string.teacher_intro).equals(item);
        return header ? TYPE_HEADER : TYPE_TEXT;
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_course_detail_header : R.layout.item_course_detail_text;
        return new TextHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof CourseInfo) {
            holder.text.setText(((CourseInfo) item).getDetails());
        } else if (item instanceof SimpleCourse) {
            holder.text.setText(((SimpleCourse) item).getDetails());
        } else if (item instanceof String) {
            holder.text.setText((String) item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TextHolder(View itemView) {
            super(itemView);
            // Both layouts must hold a TextView with this id, since one holder class serves both
            // view types.
            text = (TextView) itemView.findViewById(R.id.tv_course_detail_text);
        }
    }
}
