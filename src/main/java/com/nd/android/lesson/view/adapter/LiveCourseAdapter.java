/*
 * Binds a list of live lesson schedules to rows of date-time and title, and reports a tapped row's
 * schedule through OnItemClickListener.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.LiveCourseSchedules;

import java.util.List;

/**
 * The coming live lessons: day and time, title; a tap hands the lesson to the listener.
 */
public class LiveCourseAdapter extends RecyclerView.Adapter<LiveCourseAdapter.LiveHolder> {

    public interface OnItemClickListener {
        void onLiveClick(LiveCourseSchedules liveCourseSchedules);
    }

    private final Context context;
    private final List<LiveCourseSchedules> lives;
    private final OnItemClickListener listener;

    public LiveCourseAdapter(Context context, List<LiveCourseSchedules> lives, OnItemClickListener listener) {
        this.context = context;
        this.lives = lives;
        this.listener = listener;
    }

    @Override
    public LiveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveHolder(LayoutInflater.from(context).inflate(R.layout.item_live_course, parent, false));
    }

    @Override
    public void onBindViewHolder(LiveHolder holder, int position) {
        final LiveCourseSchedules live = lives.get(position);
        // Date and time are passed as two arguments to one format string, so the live_date_time
        // resource sets their order and the text between them.
        holder.date.setText(context.getString(R.string.live_date_time, live.getLiveDate(), live.getLiveTime()));
        holder.title.setText(live.getTitle());
        // Set again on each bind and closing over this row's schedule, so a recycled row reports
        // the lesson it shows now; a null listener makes a tap throw.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLiveClick(live);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before the schedule has loaded.
        return lives == null ? 0 : lives.size();
    }

    static class LiveHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView title;

        LiveHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.tv_live_date);
            title = (TextView) itemView.findViewById(R.id.tv_live_title);
        }
    }
}
