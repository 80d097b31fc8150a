/*
 * Broadcast receiver that maps each action from ActionNames to one PaperActivity call: showing or
 * closing the answer card, submitting, committing, moving the page, exiting, showing the summary
 * or refreshing. Any other action is ignored.
 */
package com.nd.up91.module.exercise.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.nd.up91.module.exercise.action.ActionNames;

/**
 * Carries out the commands ExerciseManager broadcasts to the open PaperActivity.
 */
class PaperStatusReceiver extends BroadcastReceiver {

    /**
     * This uses the card dialog's own tag, so the lookups below find the card whether this
     * receiver or other code showed it.
     */
    private static final String CARD_TAG = DefaultExerciseCardDialog.TAG;

    final PaperActivity activity;

    PaperStatusReceiver(PaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ActionNames.showCardAction.equals(action)) {
            // The card is shown only if a paper is loaded and no fragment already holds the tag;
            // repeated show broadcasts therefore open a single card.
            if (activity.exerciseScene != null && activity.exerciseScene.getCurrentPaper() != null
                    && activity.getSupportFragmentManager().findFragmentByTag(CARD_TAG) == null) {
                activity.exerciseScene.getExerciseCardDialog(activity, activity.exerciseScene.getCurrentPaper())
                        .show(activity.getSupportFragmentManager(), CARD_TAG);
            }
        } else if (ActionNames.closeCardAction.equals(action)) {
            Fragment card = activity.getSupportFragmentManager().findFragmentByTag(CARD_TAG);
            // The instanceof check also covers the case where no fragment holds the tag, so a
            // close with no open card does nothing.
            if (card instanceof DialogFragment) {
                ((DialogFragment) card).dismiss();
            }
        } else if (ActionNames.showCommitDialogAction.equals(action)) {
            activity.submitPaper();
        } else if (ActionNames.commitPaperAction.equals(action)) {
            activity.submitResult();
        } else if (ActionNames.setPaperPositionAction.equals(action)) {
            // If the intent carries no position extra, the page moves to 0, the first page.
            activity.setCurrentPage(intent.getIntExtra("BkeyPaperPosition", 0));
        } else if (ActionNames.exitAction.equals(action)) {
            activity.exitPaper();
        } else if (ActionNames.showSummaryAction.equals(action)) {
            activity.showSummary();
        } else if (ActionNames.refreshViewAction.equals(action)) {
            activity.refreshPaper();
        } else if (ActionNames.setPaperNextPositionAction.equals(action)) {
            activity.nextPage();
        }
    }
}
