/*
 * Listens to the list of courses a coupon can be used on. It asks the activity for the next page
 * whenever a downward scroll leaves the last row visible.
 */
package com.nd.android.lesson.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 优惠券可用课程列表滚动事件
 */
class CourseListScrollListener extends RecyclerView.OnScrollListener {
    final CourseSelectActivity activity;

    CourseListScrollListener(CourseSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 向下滚动到最后一项时加载更多
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            // This can be called on several consecutive scroll events while the last row stays
            // visible. The true argument is passed unchanged to the activity's loader.
            activity.loadCourses(true);
        }
    }
}
