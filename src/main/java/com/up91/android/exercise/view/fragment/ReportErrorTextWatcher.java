/*
 * Keeps the send button of the error report in step with the input: empty text makes it
 * unclickable and greyed, and any text enables it with the fragment as its click handler. The text
 * colour changes to match.
 */
package com.up91.android.exercise.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.up91.android.exercise.R;

/**
 * 报错输入框监听器,用于当输入框内容为空时取消发送按钮的点击事件
 */
class ReportErrorTextWatcher implements TextWatcher {
    final ReportErrorFragment fragment;

    ReportErrorTextWatcher(ReportErrorFragment pReportErrorFragment) {
        fragment = pReportErrorFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() <= 0) {
            fragment.submitButton.setClickable(false);
            fragment.submitButton.setOnClickListener(null);
            fragment.submitButton.setTextColor(fragment.getResources().getColor(R.color.report_error_send_no));
            fragment.submitButton.setBackgroundResource(R.drawable.normal_selector);
            fragment.contentEditText.setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_black38));
        } else {
            // At 100 characters or more, a warning toast appears on every change, yet the button
            // is still enabled.
            if (s.length() >= 100) {
                fragment.showToast(fragment.getResources().getString(R.string.sorry_input_too_long));
            }
            fragment.submitButton.setClickable(true);
            // The fragment is attached as the click handler again on every non-empty change.
            fragment.submitButton.setOnClickListener(fragment);
            fragment.submitButton.setTextColor(ThemeHelper.resolveThemeColor(R.attr.send_color));
            fragment.contentEditText.setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_common_black87_text));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
