/*
 * Keeps the note editor's counter, the counter's color and the send button in step with the text
 * as it changes, counting against a limit of 1000 characters.
 */
package com.up91.android.exercise.view.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.up91.android.exercise.R;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;

class NoteEditTextWatcher implements TextWatcher {
    final NoteEditDialogFragment dialog;

    NoteEditTextWatcher(NoteEditDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int currentNumber;
        // At 1000 or more characters, the too-long toast appears again on every change.
        if (s.length() >= 1000) {
            dialog.showToast(dialog.getString(R.string.sorry_input_too_long));
            dialog.wordCountView.setText(String.valueOf(1000 - dialog.noteEdit.getText().length()));
        }
        // The counter shows the room left: 940 characters show 60. Past the limit the count goes
        // negative.
        currentNumber = 1000 - dialog.noteEdit.getText().length();
        dialog.wordCountView.setText(String.valueOf(currentNumber));
        // Red is used only at exactly 0; a negative count gets the normal color.
        if (currentNumber == 0) {
            dialog.wordCountView.setTextColor(dialog.getResources().getColor(R.color.exercise_red)); //wordCountView颜色值设置
        } else {
            dialog.wordCountView.setTextColor(ThemeHelper.resolveThemeColor(R.attr.common_black_38_gray_16));
        }
        // 发送 控件的颜色值 设置
        dialog.sendButton.setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_question_position));

        // Empty text overrides the send color set just above with the faded blue.
        if (s.length() == 0) {
            dialog.sendButton.setTextColor(dialog.getResources().getColor(R.color.exercise_blue_38));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Send is enabled only when the text holds at least one non-whitespace character, so text
        // of only spaces keeps it disabled.
        if (s.length() > 0 && !TextUtils.isEmpty(s.toString().trim())) {
            dialog.sendButton.setEnabled(true);
        } else {
            dialog.sendButton.setEnabled(false);
        }
    }
}
