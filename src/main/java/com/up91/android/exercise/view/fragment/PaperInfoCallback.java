/*
 * Receives the paper info requested by PaperExerciseFragment.fetchQuestionIds. A non-null result
 * with at least one question id is stored on the fragment and shown, and its ids are recorded on
 * the exercise. Continue-response types also get the unanswered tip. Failure, a null result or no
 * ids all show the load-failed view, with a different retry listener for failure.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.service.model.paper.PaperInfo;

import java.util.List;

class PaperInfoCallback implements RequestCallback<PaperInfo> {
    final PaperExerciseFragment fragment;

    PaperInfoCallback(PaperExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(RequestCallback.RequestError reason) {
        fragment.showLoadFailed(false, new PaperExerciseActionClickListenerAlt(fragment));
    }

    @Override
    public void onSuccess(PaperInfo paperInfo) {
        if (paperInfo != null) {
            fragment.paperInfo = paperInfo;
            fragment.questionScoreList = fragment.paperInfo.getQuestionScoreList();
            List<Integer> qids = paperInfo.getQuestionIds();
            if(qids != null && qids.size() > 0) {
                // Pages are shown before checkUnansweredTip, because that tip moves the pager to
                // the saved position.
                fragment.showQuestions(qids);
                if (fragment.exercise.getExerciseType().isContinueResponse()) {
                    fragment.checkUnansweredTip();
                }
                fragment.exercise.setQuestionIds(qids);
                return;
            }
        }
        fragment.showLoadFailed(false, new PaperExerciseActionClickListener(fragment));
    }
}
