/*
 * Handles the server's reply to an answer commit from PaperExerciseFragment, and hides the
 * progress dialog first on every outcome. A non-empty list of question ids puts the fragment into
 * explain mode. The timer pauses, the continue state is saved as paper-explain with the remaining
 * time and paper info, and the pager is rebuilt over only the returned ids. A null or empty list
 * ends the commit instead: stored answers and the committed continue state are deleted and the
 * fragment finishes.
 */
package com.up91.android.exercise.view.fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.util.ArrayList;

class CommitAnswerCallback implements RequestCallback<ArrayList<Integer>> {
    final PaperExerciseFragment fragment;

    CommitAnswerCallback(PaperExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(RequestCallback.RequestError reason) {
        fragment.progressDialog.hide();
        fragment.showToast(reason.getMessage());
    }

    @Override
    public void onSuccess(ArrayList<Integer> data) {
        fragment.progressDialog.hide();
        fragment.explainMode = true;
        fragment.timerView.pause();
        if (data != null && data.size() > 0) {
            int qid = -1;
            if (fragment.raceContinueState != null) {
                // The timer's value is multiplied by 1000 before it is stored, as onStop also
                // does. restoreState divides the stored value by 1000 before formatting it.
                fragment.raceContinueState.setCountDownTime(fragment.timerView.getCountDownTime() * 1000);
                fragment.raceContinueState.setExerciseType(ExerciseType.PAPER_EXPLAIN);
                fragment.raceContinueState.setLastPaperInfo(fragment.paperInfo);
                fragment.raceContinueState.save();
                // The stored position is the pager item + 1, so position - 1 indexes
                // currentQuestionIds. Position 3 reads index 2. A stored position of 1 or less
                // leaves qid at -1.
                if (fragment.raceContinueState.getQuestionPosition() - 1 > 0) {
                    qid = fragment.currentQuestionIds.get(fragment.raceContinueState.getQuestionPosition() - 1);
                }
            }
            // The list is rebuilt in questionIds order, keeping only ids present in the reply. If
            // qid is not kept, or was never set, indexOf gives -1.
            fragment.currentQuestionIds.clear();

            for (int i = 0; i < fragment.questionIds.size(); i++) {
                if (data.contains(fragment.questionIds.get(i))) {
                    fragment.currentQuestionIds.add(fragment.questionIds.get(i));
                }
            }
            int newPos = fragment.currentQuestionIds.indexOf(qid);
            // Setting the adapter again makes the pager rebuild its pages for the shortened list.
            fragment.viewPager.setAdapter(fragment.pagerAdapter);
            fragment.viewPager.setCurrentItem(newPos);
            // PaperQuestionFragment pages receive this event and switch their show policy to paper
            // explain.
            EventBus.post("SUBJECTIVE_EXPLAIN_MODE");
            fragment.showAnswerCardDialog();
        } else {
            if (fragment.raceContinueState != null) {
                fragment.raceContinueState.setCommit(true);
                fragment.raceContinueState.save();
            }
            ExerciseDao.deleteUserAnswers();
            ExerciseDao.deleteCommittedRaceContinue();
            fragment.committed = true;
            fragment.finishAfterCommit();
        }
    }
}
