/*
 * Renders chapters as list rows, one row per ChapterInfo. Each row shows a 1-based numbered title,
 * the chapter's timestamp as HH:mm:ss, connector lines and a highlighted look for one selected
 * position. Rows are recycled through a holder kept in each view's tag. setSelectedPosition only
 * stores the index, so the list shows the change on the next getView pass.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.ChapterInfo;

import java.util.List;

/**
 * 课程章节列表Adapter
 */
public class ChapterListAdapter extends BaseAdapter {
    private Context context;
    private List<ChapterInfo> chapters;
    /**
     * -1 matches no position, so no row is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public ChapterListAdapter(Context context, List<ChapterInfo> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    private static class ChapterItemHolder {
        TextView timeView;
        TextView nameView;
        View topLine;
        View bottomLine;
        ImageView statusIcon;
    }

    // 毫秒转为 HH:mm:ss
    private String formatDuration(long duration) {
        // Example: 3,725,000 ms gives 1 hour, the remainder of 125,000 gives 2 minutes and 5,000
        // gives 5 seconds, so the result is "01:02:05". Hours above 99 print with more than two
        // digits.
        long hour = duration / 3600000L;
        long minute = duration % 3600000L / 60000L;
        long second = duration % 3600000L % 60000L / 1000L;
        return String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":"
            + String.format("%02d", second);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return this.chapters.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and id 0 for every position, so callers cannot fetch a chapter through the
        // adapter; getView reads rows from the list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChapterItemHolder holder;
        if (convertView == null) {
            holder = new ChapterItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_doc_chapter, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_chapter_time);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_chapter_name);
            holder.topLine = convertView.findViewById(R.id.view_top);
            holder.bottomLine = convertView.findViewById(R.id.view_bottom);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_chapter_status);
            convertView.setTag(holder);
        } else {
            holder = (ChapterItemHolder) convertView.getTag();
        }

        // The first row hides its top connector and the last row hides its bottom one; with a
        // single chapter, both are hidden.
        if (position == 0) {
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
        }

        if (getCount() - 1 == position) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        ChapterInfo chapter = chapters.get(position);
        // Both branches set the icon and the colour, because a recycled row keeps whatever state
        // it showed before.
        if (this.selectedPosition == position) {
            holder.statusIcon.setImageResource(R.drawable.ic_doc_chapter_p);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.exercise_blue));
        } else {
            holder.statusIcon.setImageResource(R.drawable.ic_doc_chapter_n);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
        }
        holder.nameView.setText(String.format(context.getString
            (R.string.chapter_order), position + 1, chapter.getPageTitle()));
        // formatDuration treats the page timestamp as milliseconds.
        holder.timeView.setText(formatDuration((long) chapter.getPageTimeStamp()));
        return convertView;
    }
}
