/*
 * Error handler for a refresh question load: it hides the loading bar and shows the throwable's
 * message, and does not touch the refresh or loading flags.
 */
package com.hy.up91.android.edu.view.fragment;

import rx.functions.Action1;

//加载数据
class RefreshQuestionErrorAction implements Action1<Throwable> {

    //错题巩固
    final RefreshQuestionFragment refreshQuestionFragment;

    RefreshQuestionErrorAction(RefreshQuestionFragment refreshQuestionFragmentIn) {
        refreshQuestionFragment = refreshQuestionFragmentIn;
    }

    @Override
    public void call(Throwable throwable) {
        refreshQuestionFragment.pbLoading.hide();
        //错误信息显示
        refreshQuestionFragment.showMessage(throwable.getMessage());
    }
}
