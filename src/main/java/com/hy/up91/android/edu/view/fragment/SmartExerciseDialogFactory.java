/*
 * Builds a SmartExerciseDialog for the refresh question fragment's current bank, passing bankId as
 * a serializable argument under BANK_ID.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;

class SmartExerciseDialogFactory implements DialogUtils.DialogBuilder<DialogFragment> {

    /**
     * 智能刷题
     */
    final RefreshQuestionFragment refreshQuestionFragment;

    // 构造函数
    SmartExerciseDialogFactory(RefreshQuestionFragment refreshQuestionFragmentIn) {
        refreshQuestionFragment = refreshQuestionFragmentIn;
    }

    @Override
    public DialogFragment build() {
        SmartExerciseDialog smart = new SmartExerciseDialog();
        Bundle bundle = new Bundle();
        // bankId is read at build time, not at construction, so a bank changed in between is the
        // one used; the key must match what the dialog reads.
        bundle.putSerializable("BANK_ID", refreshQuestionFragment.bankId);
        smart.setArguments(bundle);
        return smart;
    }
}
