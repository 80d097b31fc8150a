/*
 * Success handler for a refresh question load that remembers the request's bank id, spread data,
 * cache flag, index and count. When the result arrives, it clears the fragment's isLoading flag.
 * It shows the result only if the current bank is still the one that was requested; otherwise the
 * result is dropped and a reload hint is shown.
 */
package com.hy.up91.android.edu.view.fragment;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.up91.p17.R;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.RefreshQuestion;

import rx.functions.Action1;

class RefreshQuestionLoadAction implements Action1<RefreshQuestion> {

    //错题巩固
    final RefreshQuestionFragment refreshQuestionFragment;
    //题库id
    final int bankId;
    //答案传递实体类
    final AnswerSpreadData answerSpreadData;
    /**
     * Passed unchanged to showRefreshQuestion, together with the index and count.
     */
    final boolean fromCache;
    final int questionIndex;
    final int questionCount;

    RefreshQuestionLoadAction(RefreshQuestionFragment refreshQuestionFragmentIn,
                              int bankIdIn, AnswerSpreadData answerSpreadDataIn, boolean fromCacheIn, int index, int cnt) {
        refreshQuestionFragment = refreshQuestionFragmentIn;
        bankId = bankIdIn;
        answerSpreadData = answerSpreadDataIn;
        fromCache = fromCacheIn;
        questionIndex = index;
        questionCount = cnt;
    }

    @Override
    public void call(RefreshQuestion refreshQuestion) {
        // Cleared before the bank check, so a stale result still ends the loading state.
        refreshQuestionFragment.isLoading = false;
        // Example: a load for bank 3 that finishes after the user has switched to bank 5 fails
        // this check, so stale questions never replace the new bank's list.
        if (bankId == AssistModule.INSTANCE.getUserState().getCurrentBankId()) {
            refreshQuestionFragment.showRefreshQuestion(refreshQuestion, answerSpreadData, fromCache, questionIndex, questionCount);
        }else {
            refreshQuestionFragment.showMessage(refreshQuestionFragment.getString(R.string.loading_fail_please_refresh));
        }
    }
}
