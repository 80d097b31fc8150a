/*
 * Builds a tip dialog about submitting subjective questions; only the i_know text is given for a
 * button, the fourth text is null, and no listener is attached.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.up91.android.exercise.R;

/**
 * 主观题交卷提示弹出框提供器
 */
class PaperSubjectiveTipDialogProvider implements DialogUtils.DialogBuilder<DialogFragment> {
    final PaperExerciseFragment fragment;

    PaperSubjectiveTipDialogProvider(PaperExerciseFragment pPaperCommonFragment) {
        fragment = pPaperCommonFragment;
    }

    @Override
    public DialogFragment build() {
        return CommonDialogFragment.newInstance(
            fragment.getString(R.string.tip),
            fragment.getString(R.string.commit_subjective_tip),
            fragment.getString(R.string.i_know),
            null);
    }
}
