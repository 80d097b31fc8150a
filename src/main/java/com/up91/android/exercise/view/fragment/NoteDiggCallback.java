/*
 * Handles the reply to a digg request for one Note. It hides the fragment's loading bar and, when
 * the server returns result 3, flips the note's digg flag and moves its count by one. It then
 * restyles the note's count text, found in the note list by the note's user-id tag, saves the note
 * and refreshes the note adapter. A failure only hides the bar and shows the error message as a
 * toast.
 */
package com.up91.android.exercise.view.fragment;

import android.widget.TextView;

import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.Note;
import com.up91.android.exercise.service.model.RequestIntResult;

class NoteDiggCallback implements RequestCallback<RequestIntResult> {
    final BaseQuestionFragment fragment;
    final Note note;

    NoteDiggCallback(BaseQuestionFragment baseQuestionFragment, Note note) {
        this.fragment = baseQuestionFragment;
        this.note = note;
    }

    @Override
    public void onSuccess(RequestIntResult response) {
        fragment.loadingBar.hide();
        if (response != null) {
            // Any other result leaves the count and flag unchanged, though the view is still
            // restyled and the note saved. For example, count 5, not yet digged, becomes 6,
            // digged.
            if (response.getResult() == 3) {
                if (note.isHasUserDigg()) {
                    note.setDigCount(note.getDigCount() - 1);
                } else {
                    note.setDigCount(note.getDigCount() + 1);
                }
                note.setHasUserDigg(!note.isHasUserDigg());
            }

            // Returns null when that row is not on screen, in which case only the adapter refresh
            // updates it.
            TextView digCountText = (TextView) fragment.noteListView.findViewWithTag(note.getUserId());
            if (digCountText != null) {
                if (note.isHasUserDigg()) {
                    digCountText.setBackgroundResource(ThemeHelper.resolveThemeAttr(R.attr.color_note_zan_click_bg));
                    digCountText
                            .setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_note_has_zan));
                } else {
                    digCountText.setBackgroundResource(ThemeHelper.resolveThemeAttr(R.attr.color_note_zan_normal_bg));
                    digCountText.setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_note_not_zan));
                }
            }

            note.save();
            fragment.noteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFail(RequestCallback.RequestError error) {
        fragment.loadingBar.hide();
        fragment.showToast(error.getMessage());
    }
}
