/*
 * Asks the fragment for more courses when the user scrolls down near the end of its list.
 */
package com.nd.android.lesson.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 报名课程列表滚动事件
 */
class LessonScrollListener extends RecyclerView.OnScrollListener {
    final HasSignUpLessonFragment fragment;

    LessonScrollListener(HasSignUpLessonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = fragment.recyclerView.getLayoutManager();
        // The layout manager must be a LinearLayoutManager or the cast fails. Example: with 20
        // items, last visible position 15 gives 15 >= 20 - 5, so a downward scroll calls
        // loadCourses(true), and each further scroll event in that range calls it again.
        int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        // 向下滚动且接近列表底部时加载更多
        if (lastVisibleItem >= totalItemCount - 5 && dy > 0) {
            fragment.loadCourses(true);
        }
    }
}
