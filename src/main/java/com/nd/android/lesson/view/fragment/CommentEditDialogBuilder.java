package com.nd.android.lesson.view.fragment;

import android.os.Bundle;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;

/**
 * Builds the review dialog of the comment tab's course: a new review when isCommentEdit, else a
 * follow-up to the review evaluateId.
 */
class CommentEditDialogBuilder implements DialogUtils.DialogBuilder<CommentEditDialogFragment> {
    final CourseCommentFragment fragment;
    final boolean isCommentEdit;
    final int evaluateId;

    CommentEditDialogBuilder(CourseCommentFragment fragment, boolean isCommentEdit, int evaluateId) {
        this.fragment = fragment;
        this.isCommentEdit = isCommentEdit;
        this.evaluateId = evaluateId;
    }

    @Override
    public CommentEditDialogFragment build() {
        Bundle args = new Bundle();
        args.putInt("COURSE_ID", fragment.courseId);
        args.putInt("EVALUATE_ID", evaluateId);
        args.putBoolean("IS_COMMENT_EDIT", isCommentEdit);
        CommentEditDialogFragment dialog = new CommentEditDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }
}
