/*
 * Builds a commit dialog on demand: it holds the dialog type, title and content, and each time the
 * dialog utility calls build it passes them to CommitDialogFragment.newInstance for the fragment
 * to show.
 */
package com.up91.android.exercise.view.exercise;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.up91.android.exercise.view.fragment.CommitDialogFragment;

class CommitDialogProvider implements DialogUtils.DialogBuilder<DialogFragment> {

    final BaseExercise exercise;
    final CommitDialogType type;
    final String title;
    final String content;

    CommitDialogProvider(BaseExercise exercise, CommitDialogType type, String title, String content) {
        this.exercise = exercise;
        this.type = type;
        this.title = title;
        this.content = content;
    }

    @Override
    public DialogFragment build() {
        return CommitDialogFragment.newInstance(type, title, content);
    }
}
