/*
 * Routes clicks on the race exercise toolbar by view id to BaseRaceExerciseFragment. The actions
 * are back, answer card, commit, notes for the current question, the More popup and favouriting.
 * Commit goes straight to commitExercise for course id 1771 and through confirmCommit for any
 * other course. Favouriting first requires a registered user and an available network.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Context;
import android.view.View;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.SaveCollectResult;

class RaceToolbarClickListener implements View.OnClickListener {

    final BaseRaceExerciseFragment fragment;

    RaceToolbarClickListener(BaseRaceExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.ib_back) { // 返回
            fragment.doBack();
        } else if (id == R.id.ib_answer_card) {
            fragment.showAnswerCard();
        } else if (id == R.id.tv_commit_exercise) {
            if (AssistModule.INSTANCE.getUserState().getCourseId() == 1771) {
                fragment.commitExercise();
            } else {
                fragment.confirmCommit();
            }
        } else if (id == R.id.ib_discuss) { //讨论区(笔记)
            // currentQuestionIds is indexed by the pager's current item, so it must be in page order.
            NoteFragment.newInstance(fragment.exercise.getCourseId(), fragment.currentQuestionIds.get(fragment.viewPager.getCurrentItem())).show(fragment.getChildFragmentManager(), null);
        } else if (id == R.id.ib_wrong_alarm) {// 更多
            fragment.showPopupWindow(v, R.layout.popupwindow_question_more);
        } else if (id == R.id.ib_favourite) { //收藏
            if (AssistModule.INSTANCE.isNoneRegisterState()) {
                NetworkChecker.showRegisterDialog(fragment.getChildFragmentManager());
            } else if (!NetworkChecker.isNetworkAvailable((Context) fragment.getActivity())) {
                fragment.showToast(fragment.getResources().getString(R.string.network_connet_fail));
            } else {
                // A question whose collect result is below zero is set to 0 and saved at once,
                // sending its id and result as strings. Otherwise the favourite category popup
                // opens.
                if (fragment.currentQuestion != null && fragment.currentQuestion.getCollectResult() < 0) {
                    fragment.currentQuestion.setCollectResult(0);
                    SaveCollectResult save = new SaveCollectResult();
                    // Concatenating with an empty string turns each int into its decimal text, so
                    // 12345 becomes "12345".
                    save.setQuestionId(fragment.currentQuestion.getQuestionId() + "");
                    save.setResult(fragment.currentQuestion.getCollectResult() + "");
                    fragment.saveCollectResult(save, true);
                } else {
                    fragment.showPopupWindow(v, R.layout.popupwindow_favourite_category);
                }
            }
        }
    }
}
