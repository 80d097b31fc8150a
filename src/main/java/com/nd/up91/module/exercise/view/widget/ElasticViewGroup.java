/*
 * Horizontal row that keeps ElasticViews in a private list and, on relayout, sorts them by
 * descending orderNo and re-adds them as children with an interval margin between neighbours.
 * Views added with addElasticView do not appear until relayout runs, and setAutoOrder must be
 * called before that to take effect.
 */
package com.nd.up91.module.exercise.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.nd.hy.android.exercise.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * ElasticView 的容器类，按 orderNo 横向排列。
 */
public class ElasticViewGroup extends LinearLayout {
    private Context context;
    private List<ElasticView> views = new ArrayList<ElasticView>();
    private int showViewCount = 2;
    private int interval;
    private boolean autoOrder = false;

    public ElasticViewGroup(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public ElasticViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    /**
     * 未支持其它自定义属性
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        setOrientation(HORIZONTAL);

        // This is the default gap; setViewInterval replaces it with another dimension resource,
        // truncated to whole pixels.
        interval = (int) getResources().getDimension(R.dimen.elasticviewgroup_default_interval);
    }

    public void setViewInterval(int intervalResId) {
        interval = (int) getResources().getDimension(intervalResId);
    }

    int firstIndex = 1;

    int maxOrderNo;

    final void layoutViews() {
        Collections.sort(views, new OrderComparator());
        // Clearing first means repeated layouts re-add the same views in the new order instead of
        // duplicating them.
        removeAllViews();
        int i = 1;
        int allNum = views.size();
        for (final ElasticView childView : views) {
            if (autoOrder) {
                // When auto ordering is on, each layout attaches a fresh parent click listener to
                // every child.
                childView.setParentOnClickListener(new ElasticViewClickListener(this));
            }
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // Only views before the last get a right margin: with three views, the first two get
            // interval and the last gets none.
            if (i < allNum)
                params.rightMargin = interval;
            params.gravity = Gravity.CENTER_VERTICAL;

            addView(childView, params);
            i++;
        }
        invalidate();
    }

    public void setAutoOrder(boolean autoOrder) {
        this.autoOrder = autoOrder;
    }

    /**
     * 提供重新排版的方法。
     */
    public void relayout() {
        // An empty list leaves the current children untouched.
        if (views.size() > 0) {
            layoutViews();
        }
    }

    public void addElasticView(ElasticView view) {
        views.add(view);
    }

    public int getShowViewCnts() {
        return showViewCount;
    }


    public int getViewCount() {
        return views.size();
    }

    // 按 orderNo 降序排列
    public class OrderComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            ElasticView sort1 = (ElasticView) o1;
            ElasticView sort2 = (ElasticView) o2;
            // Subtracting the first orderNo from the second gives descending order: orderNos 1, 3,
            // 2 sort to 3, 2, 1.
            int comp = sort2.getOrderNo() - sort1.getOrderNo();
            return comp;
        }
    }

}
