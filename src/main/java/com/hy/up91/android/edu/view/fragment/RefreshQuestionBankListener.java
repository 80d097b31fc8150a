/*
 * Bank selection callback for the refresh question screen: it stores the chosen bank id on the
 * fragment, then reloads the list from page 1.
 */
package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.view.listener.BankSelectListener;

// 题库选择
class RefreshQuestionBankListener implements BankSelectListener {

    //错题巩固主界面Fragment
    final RefreshQuestionFragment refreshQuestionFragment;

    RefreshQuestionBankListener(RefreshQuestionFragment refreshQuestionFragmentIn) {
        refreshQuestionFragment = refreshQuestionFragmentIn;
    }

    @Override
    public void onBankSelected(int bankId) {
        // Stored before the reload, so the fragment already holds the new bank when loading
        // starts.
        refreshQuestionFragment.bankId = bankId;
        //刷新错题列表
        refreshQuestionFragment.loadRefreshQuestion(null, 1, false);
    }
}
