/*
 * Asks the comment fragment for the next page when a downward scroll reaches the list's last item.
 */
package com.nd.android.lesson.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 课程评价列表滚动事件：滚动到底部时加载下一页
 */
class CommentScrollListener extends RecyclerView.OnScrollListener {
    final CourseCommentFragment fragment;

    CommentScrollListener(CourseCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Only downward scrolls count; with 20 items the load fires once item 19, the last, is
        // visible. The cast above requires a LinearLayoutManager or a subclass.
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            fragment.loadData(true);
        }
    }
}
