/*
 * Pages through an advertisement pager on a timer. startAutoScroll records the shown page and
 * queues message 0 on the view's own handler two seconds ahead. stopAutoScroll, or leaving the
 * window, drops that message. With fewer than two pages nothing is queued.
 */
package com.up91.android.exercise.view.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的ViewPager：有两页以上时每2秒翻到下一页，最后一页之后回到第一页
 */
public class AdViewPager extends ViewPager {

    int currentIndex;
    PagerAdapter adapter;
    final Handler scrollHandler = new AutoScrollHandler(this);

    public AdViewPager(Context context) {
        super(context);
    }

    public AdViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
        currentIndex = 0;
    }

    public void startAutoScroll() {
        // Dropping any queued message first means repeated calls leave at most one pending.
        scrollHandler.removeMessages(0);
        if (adapter != null && adapter.getCount() > 1) {
            currentIndex = getCurrentItem();
            scrollHandler.sendEmptyMessageDelayed(0, 2000L);
        }
    }

    public void stopAutoScroll() {
        scrollHandler.removeMessages(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
