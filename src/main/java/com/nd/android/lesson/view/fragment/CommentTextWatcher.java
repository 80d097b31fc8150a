/*
 * Refreshes the review dialog's counter after every text change with the current length and the
 * fragment's maxLength.
 */
package com.nd.android.lesson.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.android.lesson.R;

/**
 * Shows how many of the allowed characters the review text uses.
 */
class CommentTextWatcher implements TextWatcher {
    final CommentEditDialogFragment fragment;

    CommentTextWatcher(CommentEditDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only this callback does work: with 12 characters typed and a maxLength of 200 the format
        // gets 12 and 200. It only counts; it never trims the text.
        fragment.limitCountView.setText(fragment.getString(R.string.comment_limit_count, s.length(), fragment.maxLength));
    }
}
