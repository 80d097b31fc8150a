/*
 * Builds an EditText and a clear-button ImageView in code inside a FrameLayout. The button is
 * overlaid at the field's right end, and the field takes hint, maxLength and inputType from the
 * layout attributes. Both text changes and focus changes call updateClearButton. It shows the
 * button only while the field is focused and non-empty. Clicking the button empties the field, and
 * the text watcher then hides the button again.
 */
package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * An input field with a clear button: the button shows while the field has focus and text, and
 * empties the field. The hint, input type and maximum length of the layout go to the field.
 */
public class CustomEditText extends FrameLayout implements TextWatcher, View.OnFocusChangeListener,
        View.OnClickListener {

    // sorted by attribute id, as obtainStyledAttributes needs
    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.maxLength, android.R.attr.inputType};

    private final EditText editText;
    private final ImageView clearButton;

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        clearButton = new ImageView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        editText.setHint(a.getText(0));
        // The default of -1 means no filter when the attribute is absent. Zero or negative values
        // also leave the length unbounded.
        int maxLength = a.getInt(1, -1);
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        // Falls back to plain text input when the layout sets no inputType.
        editText.setInputType(a.getInt(2, InputType.TYPE_CLASS_TEXT));
        // The TypedArray must be recycled after the last read.
        a.recycle();
        editText.setSingleLine(true);
        // Resource 0 removes the field's own background.
        editText.setBackgroundResource(0);
        // This is 32 dp in pixels, e.g. 96 px at density 3. It sizes the button and also pads the
        // field's right side, so the text never runs under the button.
        int buttonSize = Math.round(32 * context.getResources().getDisplayMetrics().density);
        editText.setPadding(0, editText.getPaddingTop(), buttonSize, editText.getPaddingBottom());
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setVisibility(GONE);
        addView(clearButton, new LayoutParams(buttonSize, buttonSize, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);
        clearButton.setOnClickListener(this);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Back to the resting look, the clear button hidden (after the text was set by the page).
     */
    public void resetState() {
        // Hides the button regardless of focus or text. The next text or focus change computes its
        // visibility again.
        clearButton.setVisibility(GONE);
    }

    private void updateClearButton() {
        clearButton.setVisibility(editText.hasFocus() && editText.length() > 0 ? VISIBLE : GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClearButton();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateClearButton();
    }

    @Override
    public void onClick(View v) {
        // Emptying the text fires afterTextChanged, which hides the button.
        editText.setText("");
    }
}
