/*
 * Lets the user type a free-text answer to one question and returns it through a
 * SubjectInputListener. newInstance stores the listener, the question and the answer in the
 * arguments; the listener interface extends Serializable for this. onViewReady reads the line
 * spacing and wires the views in initViews. onActivityCreated loads the arguments, renders the
 * question body into both the spread and the retract panel, fills in any saved answer, and
 * schedules a length check 250 ms later. updateLengthTips turns commit on only for non-empty text
 * and shows the length against the limit. Commit writes the trimmed text into the answer, calls
 * onSubmit and then dismisses.
 */
package com.nd.up91.module.exercise.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.utils.HtmlHelper;
import com.nd.up91.module.exercise.utils.ScreenUtils;
import com.nd.up91.module.exercise.view.base.ExerciseBaseDialogFragment;

import java.io.Serializable;

public class DefaultSubjectInputDialog extends ExerciseBaseDialogFragment implements android.view.View.OnClickListener{
    public static final String TAG = DefaultSubjectInputDialog.class.getSimpleName();

    TextView cancelView, titleView, commitView;
    EditText answerEditText;
    private TextView lengthTipsView;
    RelativeLayout spreadContainer;
    TextView spreadButton;
    TextView spreadBody;
    RelativeLayout retractContainer;
    TextView retractButton;
    TextView retractBody;
    /**
     * Character limit passed to the length hints; above it the second hint string is used.
     */
    int maxLength = 500;

    /**
     * Set when the saved answer was non-empty, so that a commit with cleared text still overwrites
     * it with the empty string.
     */
    private boolean hasAnswer = false;
    /**
     * A Handler made with no arguments binds to the looper of the thread that creates the
     * fragment, so the delayed length check runs on that thread.
     */
    private Handler handler = new Handler();
    private Question question;
    private UserAnswer answer;

    /**
     * Pixel gap between stem lines, read from a dimen resource in onViewReady and used when sizing
     * the retract panel.
     */
    private int lineSpace;

    private SubjectInputListener listener;

    public static DefaultSubjectInputDialog newInstance(Context context,
                                                        Question question,
                                                        UserAnswer answer,
                                                        SubjectInputListener listener) {
        DefaultSubjectInputDialog instance = new DefaultSubjectInputDialog();
        Bundle bundle = new Bundle();

        bundle.putSerializable("BkeySubjectInputListener", listener);
        bundle.putSerializable("BkeyQuestion", question);
        bundle.putSerializable("BkeyAnswer", answer);
        instance.setArguments(bundle);

        return instance;
    }

    private void initViews(View view) {
        cancelView = (TextView)view.findViewById(R.id.tv_cancel);
        titleView = (TextView)view.findViewById(R.id.tv_title);
        commitView = (TextView)view.findViewById(R.id.tv_commit);
        answerEditText = (EditText)view.findViewById(R.id.et_quiz_content);
        lengthTipsView = (TextView)view.findViewById(R.id.tv_length_tips);
        spreadContainer = (RelativeLayout)view.findViewById(R.id.rl_spread);
        spreadButton = (TextView)view.findViewById(R.id.tv_spread);
        spreadBody = (TextView)view.findViewById(R.id.tv_spread_body);
        retractContainer = (RelativeLayout)view.findViewById(R.id.rl_retract);
        retractButton = (TextView)view.findViewById(R.id.tv_retract);
        retractBody = (TextView)view.findViewById(R.id.tv_retract_body);

        // Both stem panels start hidden; loadArguments shows the spread panel only when a question
        // is present.
        spreadContainer.setVisibility(View.GONE);
        retractContainer.setVisibility(View.GONE);

        cancelView.setOnClickListener(this);
        commitView.setOnClickListener(this);
        spreadButton.setOnClickListener(this);
        retractButton.setOnClickListener(this);

        // The watcher gets this dialog, so edits to the answer can drive the length hint.
        answerEditText.addTextChangedListener(new LengthTextWatcher(this));
    }

    private void scheduleLengthCheck(EditText editText, Context context) {
        // Runs about 250 ms later with this dialog, the context and the edit field.
        handler.postDelayed(new LengthCheckTask(this, context, editText), 250);
    }

    /**
     * Example with maxLength 500: empty text turns commit off and formats hint1 with 0 and 500, 12
     * characters turn it on with 12 and 500, and 510 characters switch to hint2 with 510 and 500.
     */
    final void updateLengthTips(String text) {
        if (text.length() == 0) {
            commitView.setEnabled(false);
        } else {
            commitView.setEnabled(true);
        }

        if (text.length() <= maxLength) {//输入长度不超过上限
            lengthTipsView.setText(
                    Html.fromHtml(
                            String.format(
                                    getResources().getString(R.string.input_length_hint1), text.length(), maxLength)));
        } else{
            lengthTipsView.setText(Html.fromHtml(
                    String.format(
                            getResources().getString(R.string.input_length_hint2), text.length(), maxLength)));
        }
    }

    /**
     * Estimates line count as the full width of the rendered stem text at retractBody's text size,
     * divided by the screen width in pixels, plus one, truncated. Example: 1500 px of text on a
     * 1080 px screen gives 1.39 + 1 = 2.39, so 2.
     */
    private int countLines() {
        Paint p = new Paint();

        p.setTextSize(retractBody.getTextSize());
        float width = p.measureText(retractBody.getText().toString());
        int count = (int)(width / ScreenUtils.getScreenSize((Context) getActivity())[0] + 1);


        return count;
    }

    private void loadArguments() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            listener = (SubjectInputListener)bundle.getSerializable("BkeySubjectInputListener");
            question = (Question)bundle.getSerializable("BkeyQuestion");
            answer = (UserAnswer)bundle.getSerializable("BkeyAnswer");

            if (question != null) {
                // Both panels get the same HTML body, so either one can be shown without loading
                // it again.
                HtmlHelper.setHtmlText(spreadBody, 0, question.getBody(), getActivity());
                HtmlHelper.setHtmlText(retractBody, 0, question.getBody(), getActivity());

                spreadContainer.setVisibility(View.VISIBLE);

                //如果题目只有一行，则不可收起，否则可以收起
                int count = countLines();
                // A stem that fits on one line needs no other view, so the spread button is hidden
                // and the retract panel can't be opened.
                if (count <= 1) {
                    spreadButton.setVisibility(View.GONE);
                }
            }

            // Only a non-empty saved answer fills the field and sets hasAnswer.
            if (answer != null && answer.getAnswer().length() > 0) {
                hasAnswer = true;
                answerEditText.setText(answer.getAnswer());
            }
        } else {
            dismiss();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.include_subject_input, null);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        lineSpace = (int)getResources().getDimension(R.dimen.subject_input_line_space);
        initViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        loadArguments();
        // The keyboard starts hidden, and the window resizes rather than being covered when the
        // keyboard opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs after loadArguments, so the first check sees any saved answer already placed in the
        // field.
        scheduleLengthCheck(answerEditText, getActivity());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_spread) {//点击展开题干
            spreadContainer.setVisibility(View.GONE);
            retractContainer.setVisibility(View.VISIBLE);

            //根据题干的长度决定题干区域的高度
            int count = countLines();
            ViewGroup.LayoutParams params = retractContainer.getLayoutParams();

            // Height is count line heights plus (count - 1) gaps, capped at 4 lines and 3 gaps.
            // Example: 2 lines at 40 px with an 8 px gap gives 88 px; 6 lines gives 4 × 40 + 3 × 8
            // = 184 px.
            if (count < 4) {
                float editHeight = count * getResources().getDimension(R.dimen.subject_input_line_height);

                params.height = (int) (editHeight + (count - 1) * lineSpace);
            } else {
                float editHeight = 4 * getResources().getDimension(R.dimen.subject_input_line_height);

                params.height = (int) (editHeight + 3 * lineSpace);
            }
            retractContainer.setLayoutParams(params);
        } else if (id == R.id.tv_retract) {
            spreadContainer.setVisibility(View.VISIBLE);
            retractContainer.setVisibility(View.GONE);
        } else if (id == R.id.tv_commit) {
            String content = answerEditText.getText().toString().trim();

            // When there was no saved answer and the trimmed text is empty, the answer object is
            // left as it was, but the listener is still called with it.
            if (hasAnswer || content.length() > 0 ) {
                answer.setAnswer(content);
            }

            if (listener != null) {
                listener.onSubmit(answer);
            }

            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogActivity);
    }

    /**
     * Extends Serializable so an implementation can be stored in the arguments Bundle by
     * newInstance.
     */
    public static interface SubjectInputListener extends Serializable {
        public void onSubmit(UserAnswer answer);
    }
}
