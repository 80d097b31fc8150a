/*
 * Answer-card adapter with two modes, fixed by the constructor used. With rows, each list item is
 * an AnswerCarGridView backed by a fresh cell-mode AnswerCardAdapter over that row's items. All
 * those grids share one item-click listener. Without rows, each item is a numbered cell. Its
 * background comes from the answer state and exercise type, and the current question is shown
 * selected and bold.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.fragment.AnswerCardFragment;
import com.up91.android.exercise.view.widget.AnswerCarGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡Adapter。
 * 用 (Context, ExerciseType) 构造并 setItems 时，是一个答题卡网格的题号格子；
 * 用 (Context, ExerciseType, rows, listener) 构造时，每一行是一组题号格子，显示为一个网格。
 */
public class AnswerCardAdapter extends BaseAdapter {
    private Context context;
    private ExerciseType exerciseType;
    /**
     * Starts empty, so a cell adapter shows no cells before setItems.
     */
    private List<AnswerCardFragment.AnswerCardItem> items = new ArrayList<AnswerCardFragment.AnswerCardItem>();
    /**
     * 行数据：每项是一个 List<AnswerCardItem>；为 null 时本Adapter是网格格子的Adapter
     */
    private List<Object> rows;
    private AdapterView.OnItemClickListener itemClickListener;

    public AnswerCardAdapter(Context context, ExerciseType exerciseType) {
        this.context = context;
        this.exerciseType = exerciseType;
    }

    public AnswerCardAdapter(Context context, ExerciseType exerciseType, List<Object> rows,
                             AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.exerciseType = exerciseType;
        this.rows = rows;
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<AnswerCardFragment.AnswerCardItem> items) {
        // Null becomes an empty list; otherwise the list is kept by reference and the view
        // refreshed.
        this.items = items == null ? new ArrayList<AnswerCardFragment.AnswerCardItem>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (rows != null) {
            return rows.size();
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // In row mode this returns the whole row list, not a cell.
        return rows != null ? rows.get(position) : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (rows != null) {
            return getGridView(position, convertView);
        }
        return getCellView(position, convertView);
    }

    @SuppressWarnings("unchecked")
    private View getGridView(int position, View convertView) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_paper_answer_card_gridview, null);
        }
        AnswerCarGridView gridView = (AnswerCarGridView) view.findViewById(R.id.gv_answer_sheet);
        // A new cell adapter is made on every call, even for a recycled view, and replaces the
        // grid's old one. The row entry is cast unchecked and must be a List of AnswerCardItem.
        AnswerCardAdapter cellAdapter = new AnswerCardAdapter(context, exerciseType);
        cellAdapter.setItems((List<AnswerCardFragment.AnswerCardItem>) rows.get(position));
        gridView.setAdapter(cellAdapter);
        // The listener gets the cell's position within this row's grid, not an index across all
        // rows.
        gridView.setOnItemClickListener(itemClickListener);
        return view;
    }

    private View getCellView(int position, View convertView) {
        TextView indexView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_answer_card, null);
        }
        indexView = (TextView) convertView.findViewById(R.id.tv_answer_card_index);

        AnswerCardFragment.AnswerCardItem item = items.get(position);
        // questionIndex is zero-based, so index 4 shows as "5".
        indexView.setText(String.valueOf(item.questionIndex + 1));
        indexView.setBackgroundResource(resolveBackground(item.answerState));
        // 当前题：加粗并以选中色显示题号
        indexView.setSelected(item.isCurrent);
        indexView.setTypeface(null, item.isCurrent ? Typeface.BOLD : Typeface.NORMAL);
        return convertView;
    }

    /**
     * 解析模式区分对错；答题模式只区分已答和未答
     */
    private int resolveBackground(AnswerState answerState) {
        // In explain mode, RIGHT and WRONG get their own backgrounds, and any other state, null
        // included, shows as undone. Otherwise a state with a user answer shows as done, and a
        // null state as undone. A null exerciseType takes the answering branch.
        if (exerciseType != null && exerciseType.isExplain()) {
            if (answerState == AnswerState.RIGHT) {
                return R.drawable.answer_card_right;
            } else if (answerState == AnswerState.WRONG) {
                return R.drawable.answer_card_wrong;
            }
            return R.drawable.answer_card_undone;
        }
        if (answerState != null && answerState.hasUserAnswer()) {
            return R.drawable.answer_card_done;
        }
        return R.drawable.answer_card_undone;
    }
}
