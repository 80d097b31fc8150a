/*
 * Builds the notice dialog for an unusual race state. It reads the dialog_title string from the
 * race fragment's resources and passes it to NotifyDialogFragment.newInstance, together with the
 * source's raceUnusualState and an empty third argument.
 */
package com.hy.up91.android.edu.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.up91.p17.R;

// 提示消息对话框
class NotifyDialogFactory implements DialogUtils.DialogBuilder<DialogFragment> {

    final RaceUnusualDialogSource raceFragmentSource;

    NotifyDialogFactory(RaceUnusualDialogSource raceFragmentSourceIn) {
        raceFragmentSource = raceFragmentSourceIn;
    }

    @Override
    public DialogFragment build() {
        // getResources() needs the race fragment to be attached when build runs.
        String content = raceFragmentSource.raceFragment.getResources().getString(R.string.dialog_title);
        DialogFragment invalidDialog = NotifyDialogFragment.newInstance(raceFragmentSource.raceUnusualState, content, "");
        return invalidDialog;
    }
}
