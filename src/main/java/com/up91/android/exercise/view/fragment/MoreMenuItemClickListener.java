/*
 * Handles picks in the more-menu popup of the clean-error dialog. The popup closes first. Item 0
 * opens the font size dialog, and item 1 opens an error report for the question on the current
 * pager page.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hy.android.hermes.assist.AssistModule;

class MoreMenuItemClickListener implements AdapterView.OnItemClickListener {
    final CleanErrorQuestionDialog dialog;

    MoreMenuItemClickListener(CleanErrorQuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closing first means any position, including ones past 1, at least closes the popup.
        if (dialog.popupWindow != null && dialog.popupWindow.isShowing()) {
            dialog.popupWindow.dismiss();
        }
        if (0 == position) {
            new ToggleFontSizeDialogFragment().show(dialog.getChildFragmentManager(), null);
        } else if (1 == position) {
            final int localUserId = AssistModule.INSTANCE.getUserState().getCourseId();
            // The course id goes in as the first argument, and the question id is taken by the
            // pager's current item index.
            ReportErrorFragment reportErrorFragment = ReportErrorFragment.newInstance(localUserId, dialog.questionIds.get(dialog
                    .exercisePager.getCurrentItem()));
            reportErrorFragment.show(dialog.getChildFragmentManager(), null);
        }
    }
}
