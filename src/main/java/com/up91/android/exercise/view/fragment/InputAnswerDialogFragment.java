/*
 * Lets the user type an answer to a question in a dialog and writes it back to the UserAnswer when
 * the dialog closes. newInstance sets the answer and question text on fields. afterCreate fills
 * the edit box from the selected sub-answer and wires the buttons. onClick slides a panel with the
 * question text in or out, or closes the dialog. onDismiss compares the typed text with the stored
 * answer, updates the state or commit flag, saves, and calls the listener. A
 * "HIDE_OR_SHOW_HEADER_VIEW" event is posted with true when the dialog opens and with false when
 * it closes.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.commons.util.display.ScreenUtil;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.util.html.QuestionTextRenderer;

/**
 * 作答对话框
 */
public class InputAnswerDialogFragment extends AssistDialogFragment implements TextWatcher, View.OnClickListener {

    private static final String TAG = InputAnswerDialogFragment.class.getSimpleName();
    private EditText answerEdit;
    private RelativeLayout outsideLayout;
    private ImageView guideImage;
    private UserAnswer userAnswer;
    private TextView questionTextView;
    private String questionText;
    private String answerText;
    private OnAnswerDismissListener dismissListener;

    private ImageButton showGroupButton;
    private ImageButton hideGroupButton;
    protected RelativeLayout answerPanel;
    private ScrollView textScrollView;

    /**
     * userAnswer and questionText are assigned straight to fields, not put into the arguments.
     * A dialog that Android recreates has no userAnswer, and closes itself.
     */
    public static InputAnswerDialogFragment newInstance(UserAnswer userAnswer, String questionText) {
        InputAnswerDialogFragment inputAnswerDialogFragment = new InputAnswerDialogFragment();
        inputAnswerDialogFragment.userAnswer = userAnswer;
        inputAnswerDialogFragment.questionText = questionText;
        return inputAnswerDialogFragment;
    }

    /**
     * Runs when "CLOSE_INPUT_ANSWER_DIALOG" is posted on the event bus and also from onClick. It
     * needs answerEdit, so it needs afterCreate to have run past its null check. The keyboard is
     * hidden first so it does not stay up after the dialog is gone.
     */
    @ReceiveEvents(name = "CLOSE_INPUT_ANSWER_DIALOG")
    private void closeDialog() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(answerEdit.getWindowToken(), 0);
        this.dismiss();
    }

    /**
     * 根据TextView的高度调整ScollView的高度
     */
    private void adjustScrollHeight() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textScrollView.getLayoutParams();
        int maxHeight = ScreenUtil.getContentMaxHeight(getActivity());

        // Adds 18 dp of padding to the text height and caps the result at the content max height.
        // Example: 300 px of text plus 54 px (18 dp on a 3x screen) gives 354 px. With a 1000 px
        // max the scroll view gets 354 px, while 1200 px of text would be cut to 1000 px and
        // scroll.
        int textHeight = questionTextView.getHeight() + DensityUtil.dpToPx(getActivity(), 18);

        params.height = textHeight > maxHeight ? maxHeight : textHeight;
        textScrollView.setLayoutParams(params);
    }

    public void setDismissListener(OnAnswerDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The guide image is visible only while the box is empty and hides as soon as any
        // character is typed.
        if (TextUtils.isEmpty(s.toString())) {
            guideImage.setVisibility(View.VISIBLE);
        } else {
            guideImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // With no userAnswer there is nothing to edit or save, so the dialog closes before any
        // view is bound.
        if (userAnswer == null) {
            dismiss();
            return;
        }
        answerEdit = (EditText) (this.getView().findViewById(R.id.et_input_answer));
        outsideLayout = (RelativeLayout) this.getView().findViewById(R.id.rl_out_side);
        questionTextView = (TextView) this.getView().findViewById(R.id.tv_scroll_view_complex);
        showGroupButton = (ImageButton) this.getView().findViewById(R.id.ib_show_group);
        hideGroupButton = (ImageButton) this.getView().findViewById(R.id.ib_hide_group);
        textScrollView = (ScrollView) this.getView().findViewById(R.id.sv_group_text);
        answerPanel = (RelativeLayout) this.getView().findViewById(R.id.ll_group);
        guideImage = (ImageView) this.getView().findViewById(R.id.iv_input_answer_guide);
        showGroupButton.setOnClickListener(this);
        hideGroupButton.setOnClickListener(this);
        outsideLayout.setOnClickListener(this);
        answerEdit.addTextChangedListener(this);

        questionTextView.setText(questionText);
        // This stored answer is what onDismiss compares the edited text with.
        answerText = userAnswer.getSelSubUserAnswer().getAnswer();
        answerEdit.setText(answerText);
        answerEdit.addTextChangedListener(this);
        // Paired with the false posted in onDismiss.
        EventBus.post("HIDE_OR_SHOW_HEADER_VIEW", true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Asks for the keyboard to be shown as soon as the dialog window appears.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected int getWindowAnimationStyle() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_question_answer_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.subjective_question_style);
    }

    @Override
    public void onClick(View v) {
        // The edit box has this listener only while the panel is open, as set in
        // toggleAnswerPanel. Tapping the box then closes the panel instead of the dialog. A click
        // on the outside layout closes the dialog.
        int id = v.getId();
        if (id == R.id.ib_show_group) {
            toggleAnswerPanel(true);
            showGroupButton.setVisibility(View.INVISIBLE);
        } else if (id == R.id.ib_hide_group || id == R.id.et_input_answer) {
            toggleAnswerPanel(false);
            showGroupButton.setVisibility(View.VISIBLE);
        } else {
            this.closeDialog();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Matches the early dismiss in afterCreate, where no views were bound.
        if (userAnswer == null) {
            return;
        }

        // 更新用户作答状态
        if (userAnswer.isShowExplanation()) {
            // The comparison runs before the new text is stored below, or it would always match. A
            // changed text clears the commit flag and leaves the answer state as it is.
            if (!userAnswer.getSelSubUserAnswer().getAnswer().equals(answerEdit.getText().toString())) {
                userAnswer.setIsCommit(false);
            }
        } else {
            // With the explanation hidden only emptiness counts: "a" gives DONE and "" gives NONE.
            if (!TextUtils.isEmpty(answerEdit.getText().toString())) {
                userAnswer.setAnswerState(AnswerState.DONE);
            } else {
                userAnswer.setAnswerState(AnswerState.NONE);
            }
        }
        // The typed text replaces the stored answer in both branches, and then the whole answer is
        // saved.
        userAnswer.getSelSubUserAnswer().setAnswer(answerEdit.getText().toString());
        userAnswer.save();

        // 回调通知
        if (dismissListener != null) {
            // Called after the save, so the host sees the updated answer.
            dismissListener.onAnswerDismissed();
        }

        EventBus.post("HIDE_OR_SHOW_HEADER_VIEW", false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Implemented by the host to hear once per dismiss, after the answer has been saved.
     */
    public interface OnAnswerDismissListener {

        public void onAnswerDismissed();
    }

    /**
     * Opens only when asked to and the panel is INVISIBLE. In every other case a VISIBLE panel is
     * closed, including a call with true while it is already open. A GONE panel is never changed.
     */
    protected void toggleAnswerPanel(boolean shouldOpen) {
        if (shouldOpen && answerPanel.getVisibility() == View.INVISIBLE) {
            answerEdit.setOnClickListener(InputAnswerDialogFragment.this);

            // Moves from one full own height above its place down into place over 400 ms.
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(400);
            answerPanel.startAnimation(animation);
            answerPanel.setVisibility(View.VISIBLE);
            // The scroll height is adjusted only on opening.
            adjustScrollHeight();
            // Renders the question text into the view each time the panel opens, replacing the
            // plain text set in afterCreate.
            QuestionTextRenderer.render(questionTextView, 0, questionText, getActivity(), true);
        } else if (answerPanel.getVisibility() == View.VISIBLE) {

            answerEdit.setOnClickListener(null);
            // Moves up by its full height. The visibility is set to INVISIBLE at once, while the
            // animation still draws the panel sliding out.
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1);
            animation.setDuration(400);
            answerPanel.startAnimation(animation);
            answerPanel.setVisibility(View.INVISIBLE);
        }
    }

}
