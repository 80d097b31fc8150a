/*
 * Answer-card list that mixes two kinds of rows: a String item becomes a section title, and any
 * other item is treated as a List and shown in an AnswerCarGridView through a new
 * AnswerCardAdapter. Row types 0 and 1 let the list recycle each kind separately. Every grid
 * shares the one item click listener passed in.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.up91.android.exercise.R;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.widget.AnswerCarGridView;

import java.util.List;

/**
 * 答题卡数据Adapter
 */
public class NoteAnswerAdapter extends BaseAdapter {
    private Context context;
    /**
     * Expected to hold String titles and List rows; a null list shows no rows.
     */
    private List<Object> items;
    private ExerciseType exerciseType;
    private AdapterView.OnItemClickListener itemClickListener;

    public NoteAnswerAdapter(Context context, ExerciseType eType, List<Object> items,
                             AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.exerciseType = eType;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // IDs come from the item's hashCode, so equal items share an ID.
        return items.get(i).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = items.get(position);
        // Returns 0 for title strings and 1 for everything else; it must stay within the two types
        // declared by getViewTypeCount().
        return obj instanceof String ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        View view = convertView;
        NoteTitleHolder titleHolder = null;
        AnswerCardHolder cardHolder = null;
        int type = getItemViewType(position);

        if (view == null) {
            if(type == 0) {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.view_display_note_title, null);
                //初始化标题视图
                titleHolder = new NoteTitleHolder();
                titleHolder.titleView = (TextView)
                        view.findViewById(R.id.tv_note_title);
                view.setTag(titleHolder);
            }else {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.list_paper_answer_card_gridview, null);

                //初始化答题卡视图
                cardHolder = new AnswerCardHolder();
                cardHolder.answerCardGrid = (AnswerCarGridView) view.findViewById(R.id.gv_answer_sheet);
                view.setTag(cardHolder);
            }
        } else {
            // A recycled view always comes from the same row type, so its tag holds the matching
            // holder.
            if(type == 0){
                titleHolder = (NoteTitleHolder) view.getTag();
            } else if(1 == type){
                cardHolder = (AnswerCardHolder) view.getTag();
            }
        }

        if(type == 0) {
            String label = (String) items.get(position);
            titleHolder.titleView.setText(label);
        } else if(1 == type){
            List list = (List) items.get(position);
            // A fresh AnswerCardAdapter, set up with the exercise type, is created on every bind.
            AnswerCardAdapter ada = new AnswerCardAdapter(context, exerciseType);
            ada.setItems(list);
            cardHolder.answerCardGrid.setAdapter(ada);
            // The grid's tag is then set to the item just before this row, so a card row must
            // never be first; e.g. for ["Ch1", [q1, q2], "Ch2", [q3]] the grids at positions 1 and
            // 3 carry "Ch1" and "Ch2".
            cardHolder.answerCardGrid.setOnItemClickListener(itemClickListener);
            //Tag放置前一项数据
            cardHolder.answerCardGrid.setTag(items.get(position-1));
        }
        return view;
    }

    private static class NoteTitleHolder{
        TextView titleView;
    }

    private static class AnswerCardHolder {
        AnswerCarGridView answerCardGrid;
    }
}
