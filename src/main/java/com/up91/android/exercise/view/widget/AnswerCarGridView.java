/*
 * Grid measured to the height of all its rows, for use inside a scrolling parent.
 */
package com.up91.android.exercise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 答题卡网格：放在列表中使用，按全部内容的高度显示，自身不滚动
 */
public class AnswerCarGridView extends GridView {

    public AnswerCarGridView(Context context) {
        super(context);
    }

    public AnswerCarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerCarGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, so AT_MOST with it
        // lets the grid take all the height its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
