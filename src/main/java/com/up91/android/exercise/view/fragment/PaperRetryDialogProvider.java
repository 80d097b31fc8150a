/*
 * Builds the retry tip dialog for the paper analysis fragment, taking its title and message from
 * string resources.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.up91.android.exercise.R;
import com.up91.android.exercise.view.common.CommonNotifyDialogFragment;

/**
 * 试卷批阅结果重试提示弹出框提供器
 */

class PaperRetryDialogProvider implements DialogUtils.DialogBuilder<DialogFragment> {

    final PaperEvaluationAnalysysFragment fragment;

    PaperRetryDialogProvider(PaperEvaluationAnalysysFragment pPaperAnalysysFragment) {
        fragment = pPaperAnalysysFragment;
    }

    @Override
    public DialogFragment build() {
        CommonNotifyDialogFragment dialog = CommonNotifyDialogFragment.newInstance(
                fragment.getResources().getString(R.string.tip),
                fragment.getResources().getString(R.string.paper_retry_tip));
        // The analysis fragment itself is registered as the dialog's listener.
        dialog.setListener(fragment);
        return dialog;
    }
}
