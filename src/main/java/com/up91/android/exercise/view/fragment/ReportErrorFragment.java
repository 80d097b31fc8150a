/*
 * Shows a full-screen dialog for reporting an error in one question of a course. afterCreate
 * builds one checkbox per error-type label from resources and tags each with its code; checking
 * and unchecking boxes keeps selectedErrorTypes in step. submitReport requires a description and
 * at least one type, then locks the input through setSubmitting and sends ReportQuestionError with
 * the ids restored from the arguments that newInstance writes. A failure unlocks the input again,
 * while a success dismisses the dialog. Resuming posts PAUSE_TIMER and dismissing posts
 * UPDATE_HEADER_TIMER on the event bus.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.ReportQuestionError;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;

public class ReportErrorFragment extends AssistDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Both ids are filled from the arguments under the same keys that newInstance writes, so a key
     * changed in one place must also change in the other.
     */
    @Restore("EXERCISE_COURSE_ID") int courseId;
    @Restore("EXERCISE_QUESTION_ID") int questionId;

    /**
     * Holds the codes, not the labels, of the checked error types, with no duplicates; the list
     * goes as it is into the report request.
     */
    ArrayList<Integer> selectedErrorTypes = new ArrayList<>();
    ImageButton backButton;
    TextView submitButton;
    ProgressBar progressBar;
    EditText contentEditText;
    TextWatcher contentTextWatcher = new ReportErrorTextWatcher(ReportErrorFragment.this);
    FlowLayout errorTypeContainer;
    String[] errorTypeLabels;
    int[] errorTypeCodes;

    public static ReportErrorFragment newInstance(int courseId, int questionId) {
        ReportErrorFragment fragment = new ReportErrorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXERCISE_COURSE_ID", courseId);
        bundle.putInt("EXERCISE_QUESTION_ID", questionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Skipped when the field or the activity is gone, because the input service comes from the
     * activity and the window token comes from the field.
     */
    private void hideKeyboard() {
        if (contentEditText != null && getActivity() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
        }
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        backButton = (ImageButton) getView().findViewById(R.id.ib_back);
        submitButton = (TextView) getView().findViewById(R.id.iv_submit);
        progressBar = (ProgressBar) getView().findViewById(R.id.pb_loading);

        contentEditText = (EditText) getView().findViewById(R.id.et_content);
        contentEditText.addTextChangedListener(contentTextWatcher);

        errorTypeContainer = (FlowLayout) getView().findViewById(R.id.fl_error_type_container);
        errorTypeLabels = getResources().getStringArray(R.array.error_type_label);
        errorTypeCodes  = getResources().getIntArray(R.array.error_type_code);

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // Builds one checkbox per label and stores the code at the same index as its tag, so
        // onCheckedChanged reads the code straight from the box. The label and code arrays are
        // paired by position.
        for (int i = 0; i < errorTypeLabels.length; i++) {
            CheckBox errorTypeCheckBox = (CheckBox) inflater.inflate(R.layout.list_item_quiz_error_type,
                    errorTypeContainer, false);
            errorTypeCheckBox.setText(errorTypeLabels[i]);
            errorTypeCheckBox.setTag(errorTypeCodes[i]);
            errorTypeCheckBox.setOnCheckedChangeListener(this);
            errorTypeContainer.addView(errorTypeCheckBox);
        }

        backButton.setOnClickListener(this);
    }

    /**
     * Swaps the submit button for the progress bar and locks editing while a request is in flight;
     * the failure callback calls this with false so the user can try again.
     */
    void setSubmitting(boolean isSubmitting) {
        if (isSubmitting) {
            submitButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            contentEditText.setEnabled(false);
            errorTypeContainer.setClickable(false);
        } else {
            submitButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            contentEditText.setEnabled(true);
            errorTypeContainer.setClickable(true);
        }
    }

    @Override
    protected int getWindowAnimationStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_error;
    }

    void submitReport() {
        hideKeyboard();

        // Text made only of whitespace counts as empty. The description is checked before the
        // error types, so each attempt shows at most one toast.
        String description = contentEditText.getText().toString().trim();
        if (description.length() == 0) {
            showToast("请输入错题描述");
        }
        else {
            if (selectedErrorTypes.isEmpty()) {
                showToast("请选择错误类型");
            } else {
                // Input is locked before sending. On success the dialog is dismissed rather than
                // unlocked.
                setSubmitting(true);
                sendRequest(new ReportQuestionError(courseId, questionId, description, selectedErrorTypes), new RequestCallback<String>() {

                    @Override
                    public void onFail(RequestError error) {
                        showToast(error.getMessage());
                        setSubmitting(false);
                    }

                    @Override
                    public void onSuccess(String result) {
                        showToast("提交成功");
                        dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs after super so that the dialog exists, then stretches its window to fill the
        // screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int errorCode = (Integer) buttonView.getTag();
        if (isChecked) {
            if (!selectedErrorTypes.contains(errorCode)) {
                selectedErrorTypes.add(errorCode);
            }
        } else {
            // The cast to Integer calls remove(Object), which drops the matching code. With a
            // plain int, remove(int) would treat the code as a position, so unchecking code 5 in a
            // one-item list would throw.
            selectedErrorTypes.remove((Integer) errorCode);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            dismiss();
        }
        else if (v.getId() == R.id.iv_submit) {
            submitReport();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is the normal dialog style, so the look comes from the theme resource.
        setStyle(0, R.style.ReportErrorDlg);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, including after a successful submit, and pairs with the
        // PAUSE_TIMER posted from onResume.
        com.nd.hy.android.commons.bus.EventBus.post("UPDATE_HEADER_TIMER");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent each time the dialog resumes, so the timer stays paused while the report screen is
        // up.
        com.nd.hy.android.commons.bus.EventBus.post("PAUSE_TIMER");
    }
}
