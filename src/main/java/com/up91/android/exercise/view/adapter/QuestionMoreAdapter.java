/*
 * List adapter for a more-options popup: each row shows one label string and an icon whose
 * drawable level equals the row position.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.up91.android.exercise.R;

import java.util.List;

/**
 * 更多选项
 */
public class QuestionMoreAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    public QuestionMoreAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        QuestionMoreHolder questionMoreHolder;
        // New rows are inflated and their views looked up once; recycled rows reuse the holder
        // stored in their tag.
        if (view == null) {
            questionMoreHolder = new QuestionMoreHolder();
            view = LayoutInflater.from(context).inflate(R.layout.popupwindow_question_more_item, null);
            questionMoreHolder.label = (TextView) view.findViewById(R.id.tv_more_type);
            questionMoreHolder.icon = (ImageView) view.findViewById(R.id.iv_more_type);
            view.setTag(questionMoreHolder);
        } else {
            questionMoreHolder = (QuestionMoreHolder) view.getTag();
        }
        questionMoreHolder.label.setText(items.get(position));
        // Setting the level to the position lets one level-based drawable show a different picture
        // per row; e.g. row 2 draws level 2.
        questionMoreHolder.icon.setImageLevel(position);

        return view;
    }

    private static class QuestionMoreHolder {
        TextView label;
        ImageView icon;
    }
}
