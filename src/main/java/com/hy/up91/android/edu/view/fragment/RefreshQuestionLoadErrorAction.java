/*
 * Error handler for a refresh question load that undoes the fragment's loading state. It hides the
 * progress bar if it is showing and stops the swipe refresh. It then shows the error message,
 * clears isLoading and stops refreshController.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

import rx.functions.Action1;

class RefreshQuestionLoadErrorAction implements Action1<Throwable> {


    //错题巩固
    final RefreshQuestionFragment refreshQuestionFragment;

    //有参构造
    RefreshQuestionLoadErrorAction(RefreshQuestionFragment refreshQuestionFragment) {
        this.refreshQuestionFragment = refreshQuestionFragment;
    }


    //错误回调
    @Override
    public void call(Throwable throwable) {

        /**
         * pbLoading 加载时出错，就关闭
         */
        if (null != refreshQuestionFragment.pbLoading && refreshQuestionFragment.pbLoading.getVisibility() == View.VISIBLE) {
            refreshQuestionFragment.pbLoading.hide();
        }
        /**
         * 顶部隐藏加载数据
         */
        refreshQuestionFragment.setRefreshing(false);
        //错误信息显示
        refreshQuestionFragment.showMessage(throwable.getMessage());
        refreshQuestionFragment.isLoading = false;
        refreshQuestionFragment.refreshController.stop();
    }
}
