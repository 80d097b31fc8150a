/*
 * List of collect choices where a row's position picks its icon and the last row always cancels.
 * setCollectResult stores the current choice and redraws. getView then shows a check and selected
 * label only on that row, and not on the cancel row.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.up91.android.exercise.R;

import java.util.List;

/**
 * 收藏分类选项：行的位置即收藏结果（0 普通、1 黄、2 红、3 绿），最后一行为取消收藏
 */
public class CollectOptionAdapter extends BaseAdapter {
    private Context context;
    private List<String> options;
    /**
     * 当前题目的收藏结果，小于0表示未收藏
     */
    private int collectResult = -1;

    public CollectOptionAdapter(Context context, List<String> options) {
        this.context = context;
        this.options = options;
    }

    public void setCollectResult(int collectResult) {
        this.collectResult = collectResult;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options == null ? 0 : options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectOptionHolder holder;
        // The holder is kept as the view's tag so recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_collect_option, null);
            holder = new CollectOptionHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_collect_type);
            holder.label = (TextView) convertView.findViewById(R.id.tv_collect_type);
            holder.checked = (ImageView) convertView.findViewById(R.id.iv_collect_checked);
            convertView.setTag(holder);
        } else {
            holder = (CollectOptionHolder) convertView.getTag();
        }
        holder.label.setText(options.get(position));
        holder.icon.setImageResource(ThemeHelper.resolveThemeAttr(iconAttr(position)));
        // With five options and collectResult 2, the red row is checked. A result of 4 is the
        // cancel row and -1 matches no row, so in both cases nothing is checked.
        boolean isCurrent = position == collectResult && position != getCount() - 1;
        holder.checked.setVisibility(isCurrent ? View.VISIBLE : View.INVISIBLE);
        holder.label.setSelected(isCurrent);
        return convertView;
    }

    private int iconAttr(int position) {
        // The cancel test runs before the switch, so with four options position 3 shows the cancel
        // icon rather than green.
        if (position == getCount() - 1) {
            return R.attr.ic_cancel_collection;
        }
        switch (position) {
            case 1:
                return R.attr.ic_favourite_yellow;
            case 2:
                return R.attr.ic_favourite_red;
            case 3:
                return R.attr.ic_favourite_green;
            // Position 0, and any later position past 3 that is not the last, uses the plain icon.
            default:
                return R.attr.ic_favourite_n;
        }
    }

    private static class CollectOptionHolder {
        ImageView icon;
        TextView label;
        ImageView checked;
    }
}
