/*
 * Text watcher that refreshes the subjective answer's length hint on the dialog after each edit.
 */
package com.nd.up91.module.exercise.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the length hint of the subjective answer as the user types.
 */
class LengthTextWatcher implements TextWatcher {

    final DefaultSubjectInputDialog dialog;

    LengthTextWatcher(DefaultSubjectInputDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * This method and onTextChanged stay empty, because the hint needs only the text as it stands
     * after the edit.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This gets the whole text, not just the span that changed.
        dialog.updateLengthTips(s.toString());
    }
}
