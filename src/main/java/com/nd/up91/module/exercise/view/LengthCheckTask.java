package com.nd.up91.module.exercise.view;

import android.content.Context;
import android.widget.EditText;

/**
 * Shows the length hint for the text the input holds once the dialog is up.
 */
class LengthCheckTask implements Runnable {

    final DefaultSubjectInputDialog dialog;
    final Context context;
    final EditText editText;

    LengthCheckTask(DefaultSubjectInputDialog dialog, Context context, EditText editText) {
        this.dialog = dialog;
        this.context = context;
        this.editText = editText;
    }

    @Override
    public void run() {
        if (dialog.getActivity() != null) {
            dialog.updateLengthTips(editText.getText().toString());
        }
    }
}
