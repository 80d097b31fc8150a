/*
 * Remembers where the latest touch went down and holds a slide state value that other code sets
 * and reads; paging itself is left to ViewPager.
 */
package com.up91.android.exercise.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 做题的ViewPager：记下最近一次按下的位置（页面中的列表会消费按下事件，页面的触摸监听收不到），
 * 并记录滑动方向状态：1 表示在最后一页（向左拖动不翻页，交给宿主处理），2 表示正常翻页
 */
public class ExerciseViewPager extends ViewPager {

    public static final int SLIDE_LAST_PAGE = 1;
    public static final int SLIDE_NORMAL = 2;

    private float downX;
    private int slideDirection = SLIDE_NORMAL;

    public ExerciseViewPager(Context context) {
        super(context);
    }

    public ExerciseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The parent sees each event here before its children, so the down position is caught even
        // when a list on the page consumes it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public float getDownX() {
        return downX;
    }

    public int getSlideDirection() {
        return slideDirection;
    }

    public void setSlideDirection(int slideDirection) {
        this.slideDirection = slideDirection;
    }
}
