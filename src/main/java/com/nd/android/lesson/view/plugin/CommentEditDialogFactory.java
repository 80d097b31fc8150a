/*
 * Builds the review dialog for the course that the study plugin holds, passing the course id, a
 * zero evaluate id and the edit flag as arguments.
 */
package com.nd.android.lesson.view.plugin;

import android.os.Bundle;

import com.nd.android.lesson.view.fragment.CommentEditDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;

/**
 * Builds the review dialog for the study screen's course: a new review when isCommentEdit.
 */
class CommentEditDialogFactory implements DialogUtils.DialogBuilder<CommentEditDialogFragment> {

    final CsFloatingPlugin plugin;
    final boolean isCommentEdit;

    CommentEditDialogFactory(CsFloatingPlugin plugin, boolean isCommentEdit) {
        this.plugin = plugin;
        this.isCommentEdit = isCommentEdit;
    }

    @Override
    public CommentEditDialogFragment build() {
        Bundle args = new Bundle();
        // The course id is held as a string and parsed here; a non-numeric id throws
        // NumberFormatException.
        args.putInt("COURSE_ID", Integer.parseInt(plugin.getCourseInfo().getCourseId()));
        // Always 0 from this factory.
        args.putInt("EVALUATE_ID", 0);
        args.putBoolean("IS_COMMENT_EDIT", isCommentEdit);
        CommentEditDialogFragment dialog = new CommentEditDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }
}
