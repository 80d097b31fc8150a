package com.nd.hy.android.reader.image.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The reader's page pager. A zoomed PhotoView can hand the pager a pointer index it no longer
 * has; that touch is dropped instead of crashing.
 */
public class HackyViewPager extends ViewPager {

    private String appId;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Builds the pages again (after a mode change), staying on the current page.
     */
    public void refresh() {
        PagerAdapter adapter = getAdapter();
        if (adapter != null) {
            int current = getCurrentItem();
            setAdapter(adapter);
            setCurrentItem(current, false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
