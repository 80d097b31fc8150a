/*
 * Lets the user write or edit a note on a question and send it to be saved. newInstance packs the
 * old content, course id, question id and a new-note flag into the arguments. afterCreate reads
 * them, fills the edit box and hands the send and cancel buttons, the outside area, touches and
 * text changes to separate listener classes, each given this fragment. submitNote sends
 * SaveNoteAction, with isSubmitting allowing one request at a time. On success it shows a toast,
 * posts update events and dismisses. Every dismiss posts "UPDATE_NOTE".
 */
package com.up91.android.exercise.view.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.SaveNoteAction;
import com.up91.android.exercise.service.model.RequestIntResult;

/**
 * 笔记添加/编辑界面
 */
public class NoteEditDialogFragment extends AssistDialogFragment {
    EditText noteEdit;
    TextView wordCountView;
    /**
     * Read from "isMyEmpty"; on success it picks the released toast over the modified one.
     */
    boolean isNewNote;
    ProgressBarCircularIndeterminate progressBar;
    TextView sendButton;
    private TextView cancelButton;
    private RelativeLayout evaluateLayout;
    private String originalContent;
    private int questionId;
    private int courseId;
    /**
     * The same 1000 limits the input filter and is the base of the remaining-character count.
     */
    private final int maxLength = 1000;
    private View outsideView;
    /**
     * Set when a request starts and cleared only on failure. After a success the dialog is
     * dismissed, so the flag stays set.
     */
    private boolean isSubmitting;

    public NoteEditDialogFragment() {
    }

    public static NoteEditDialogFragment newInstance(String content, int courseId, int questionId, boolean isMyEmpty) {
        NoteEditDialogFragment fragment = new NoteEditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putInt("courseId", courseId);
        bundle.putInt("questionId", questionId);
        bundle.putBoolean("isMyEmpty", isMyEmpty);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("NewApi")
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        questionId = getArguments().getInt("questionId");
        courseId = getArguments().getInt("courseId");
        noteEdit = (EditText) this.getView().findViewById(R.id.et_input_note);
        // Input beyond 1000 characters is cut off, so the remaining count shown never goes below
        // zero.
        noteEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        // getString with a default value needs API 12, which the NewApi suppression on this method
        // covers. A missing "content" gives an empty box with the cursor at 0.
        originalContent = getArguments().getString("content", "");
        isNewNote = getArguments().getBoolean("isMyEmpty");
        noteEdit.setText(originalContent);
        // Puts the cursor after the existing text, so typing continues the note.
        noteEdit.setSelection(originalContent.length());
        wordCountView = (TextView) this.getView().findViewById(R.id.tv_words);
        progressBar = (ProgressBarCircularIndeterminate) this.getView().findViewById(R.id.pb_loading);
        outsideView = this.getView().findViewById(R.id.view_out_side);
        outsideView.setOnClickListener(new NoteEditConfirmClickListener(this));
        evaluateLayout = (RelativeLayout) this.getView().findViewById(R.id.rl_additonal_evaluate);
        evaluateLayout.setOnTouchListener(new NoteEditTouchBlocker(this));
        // Shows characters left: old content of 250 characters shows 750.
        wordCountView.setText(String.valueOf(maxLength - noteEdit.getText().length()));

        sendButton = (TextView) this.getView().findViewById(R.id.tv_send);
        // Send starts disabled, before any text change.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new NoteEditDoneClickListener(this));

        cancelButton = (TextView) this.getView().findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new NoteEditCancelClickListener(this));

        noteEdit.addTextChangedListener(new NoteEditTextWatcher(this));
    }

    @Override
    protected int getWindowAnimationStyle() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_note_edit;
    }

    public void submitNote() {
        // A second tap while a request is pending is ignored.
        if (isSubmitting) {
            return;
        }
        isSubmitting = true;
        progressBar.show();
        SaveNoteAction action = new SaveNoteAction(courseId, questionId, noteEdit.getText().toString());
        sendRequest(action, new RequestCallback<RequestIntResult>() {

            @Override
            public void onFail(RequestError error) {
                // Cleared only here, so the user can send again after an error.
                isSubmitting = false;
                progressBar.hide();
                showToast(error.getMessage());
            }

            @Override
            public void onSuccess(RequestIntResult result) {
                progressBar.hide();
                if (isNewNote) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.note_release_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.note_modify_success), Toast.LENGTH_SHORT).show();
                }
                // "UPDATE_MY_NOTE" is posted normally and "EDIT_MY_NOTE_SUCCESS" is posted sticky,
                // and both come before the dismiss.
                EventBus.post("UPDATE_MY_NOTE");
                EventBus.postSticky("EDIT_MY_NOTE_SUCCESS");
                dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Shows the keyboard on open and resizes the window, so the edit box and buttons stay
        // above the keyboard.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Transparent_full_screen);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismiss, whether the note was saved, cancelled or closed another way.
        EventBus.post("UPDATE_NOTE");
    }
}
