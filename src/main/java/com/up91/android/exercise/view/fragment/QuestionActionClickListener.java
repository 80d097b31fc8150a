/*
 * Dispatches clicks on a question page's buttons by view id to the hosting BaseQuestionFragment.
 * The actions are expanding or collapsing the group content, committing an answer, listing all
 * notes, and writing a note. Commit stamps the time spent and turns on the explanation before
 * initData rebuilds the page. Writing a note first sends unregistered users to the register
 * dialog.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.up91.android.exercise.R;

 class QuestionActionClickListener implements View.OnClickListener {

    final BaseQuestionFragment fragment;

    QuestionActionClickListener(BaseQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final int viewId = v.getId();
        if (viewId == R.id.ib_show_group) { // 显示组合题内容
            fragment.toggleGroup(true);
            fragment.setGroupVisible(false);
        } else if (viewId == R.id.ib_hide_group) { // 隐藏组合题内容
            fragment.toggleGroup(false);
            fragment.setGroupButtonsVisible(true);
        } else if (viewId == R.id.btn_commit) {
            // Non-subject questions commit at once; subject questions commit only when
            // isAllSubAnswered is true, and otherwise the click does nothing.
            if ((!fragment.question.isSubjectQuestion() || (fragment.question.isSubjectQuestion() && fragment.isAllSubAnswered()))) {
                fragment.timestamp = System.currentTimeMillis();
                // Elapsed time is whole seconds since startTime, truncated, so 90999 ms gives 90.
                int costSeconds = (int) ((fragment.timestamp - fragment.startTime) / 1000);
                fragment.question.getUserAnswer().setCostSeconds(costSeconds);
                fragment.question.getUserAnswer().setShowExplanation(true);
                fragment.initData();
            }
        } else if (viewId == R.id.tv_check_all_note) {
            final NoteFragment fragment1 = NoteFragment.newInstance(AssistModule.INSTANCE.getUserState().getCourseId(), fragment.question.getQuestionId());
            DialogUtils.show(fragment.getChildFragmentManager(), new NoteFragmentProvider(this, fragment1), "");
        } else if (viewId == R.id.tv_write_note) {
            if (AssistModule.INSTANCE.isNoneRegisterState()) {
                NetworkChecker.showRegisterDialog(fragment.getChildFragmentManager());
                // Returning here means the edit dialog never opens for an unregistered user.
                return;
            }
            fragment.showNoteEditDialog();
        }
    }
}
