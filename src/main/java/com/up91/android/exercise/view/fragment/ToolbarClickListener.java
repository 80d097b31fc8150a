package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.up91.android.exercise.R;

/**
 * Handles the question fragment's toolbar: showing or hiding the group, opening all notes for the
 * current question, and writing a note. Writing a note needs a registered user.
 */
class ToolbarClickListener implements View.OnClickListener {
    final BaseRaceQuestionFragment fragment;

    ToolbarClickListener(BaseRaceQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int clickId = view.getId();
        if (clickId == R.id.ib_show_group) {
            // ib_show_group and ib_hide_group pass opposite flags to toggleGroup, and each then
            // makes a different second call.
            fragment.toggleGroup(true);
            fragment.setGroupVisible(false);
        } else if (clickId == R.id.ib_hide_group) {
            fragment.toggleGroup(false);
            fragment.toggleGroupButtons(true);
        } else if (clickId == R.id.tv_check_all_note) {
            int localUserId = AssistModule.INSTANCE.getUserState().getCourseId();
            // The course id goes in as the first argument, with the current question's id.
            NoteFragment.newInstance(localUserId, fragment.currentQuestion.getQuestionId()).show(fragment.getChildFragmentManager(), null);
        } else if (clickId == R.id.tv_write_note) {

            // Users in the none-register state get the register dialog instead of the note editor.
            if (AssistModule.INSTANCE.isNoneRegisterState()) {
                NetworkChecker.showRegisterDialog(fragment.getChildFragmentManager());
            } else {
                fragment.writeNote();
            }

        }
    }
}
