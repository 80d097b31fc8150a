/*
 * Shows the answer card as a popup dropped below an anchor view. The popup holds a grid of
 * ExerciseCardAdapter cells, each sized to the card item width. A tap on a cell moves the paper to
 * that position through ExerciseManager and closes the popup. Build it with the anchor, then call
 * show().
 */
package com.nd.up91.module.exercise.view;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.data.Paper;

/**
 * The answer card as a popup over the given view: the cells of ExerciseCardAdapter; a tap shows
 * that question and closes the popup.
 */
public class ExerciseCardPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    protected final FragmentActivity activity;
    protected final Paper paper;
    private final View anchor;

    public ExerciseCardPopupWindow(FragmentActivity activity, Paper paper, View anchor) {
        super(activity);
        this.activity = activity;
        this.paper = paper;
        this.anchor = anchor;
        GridView grid = new GridView(activity);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(activity.getResources().getDimensionPixelSize(
                com.nd.hy.android.exercise.R.dimen.exercise_card_item_width));
        // The adapter gets no dialog, because taps on cells come to this popup's onItemClick.
        grid.setAdapter(new ExerciseCardAdapter(activity, paper, null));
        grid.setOnItemClickListener(this);
        setContentView(grid);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // Focusable lets the popup take key input such as back; outside touches close it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void show() {
        showAsDropDown(anchor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        jumpTo(position);
        dismiss();
    }

    /**
     * This only sets the position in ExerciseManager and sends no broadcast; subclasses can
     * override it to move the paper some other way.
     */
    protected void jumpTo(int position) {
        ExerciseManager.INSTANCE.setPaperPosition(activity, position);
    }
}
