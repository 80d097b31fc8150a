/*
 * Routes toolbar taps in the clean-error dialog. Back submits the brush result. Discuss opens
 * notes for the question on the current pager page. The more button and favourite button open
 * popups anchored to the tapped view. Favourite saves directly instead when the current question
 * has a negative collect result.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.SaveCollectResult;

class CleanErrorClickListener implements View.OnClickListener {
    final CleanErrorQuestionDialog dialog;

    CleanErrorClickListener(CleanErrorQuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int clicked = v.getId();
        if (clicked == R.id.ib_back) {
            // submitBrushResult is the only action for back; this listener does not close the
            // dialog itself.
            dialog.submitBrushResult();
        } else if (v.getId() == R.id.ib_discuss) {
            // The course id from the user state is what goes in as NoteFragment's first argument.
            final int localUserId = AssistModule.INSTANCE.getUserState().getCourseId();
            // The question id is taken by the pager's current item index, so questionIds must be
            // in the same order as the pager pages.
            NoteFragment noteFragment = NoteFragment.newInstance(localUserId, dialog.questionIds.get(dialog
                    .exercisePager.getCurrentItem()));
            noteFragment.show(dialog.getChildFragmentManager(), null);
        } else if (v.getId() == R.id.ib_wrong_alarm) {
            // The popup is anchored to the tapped button; what fills it is handled by
            // MoreMenuItemClickListener.
            dialog.togglePopup(v, R.layout.popupwindow_question_more);
        } else if (clicked == R.id.ib_favourite) {
            // A negative collect result is set to 0 and saved through saveCollect. Otherwise
            // togglePopup opens the favourite category popup.
            if (dialog.currentQuestion != null && dialog.currentQuestion.getCollectResult() < 0) {
                dialog.currentQuestion.setCollectResult(0);
                SaveCollectResult saveCollect = new SaveCollectResult();
                // Appending "" turns the int id and result into the strings SaveCollectResult
                // holds, for example 42 becomes "42".
                saveCollect.setQuestionId(dialog.currentQuestion.getQuestionId()
                        + "");
                saveCollect.setResult(dialog.currentQuestion.getCollectResult
                        () + "");
                dialog.saveCollect(saveCollect, true);
            } else {
                dialog.togglePopup(v, R.layout.popupwindow_favourite_category);
            }
        }
    }
}
