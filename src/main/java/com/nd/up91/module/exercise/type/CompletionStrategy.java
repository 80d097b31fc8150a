/*
 * Draws a fill-in question as its HTML body followed by one single-line input per blank of the
 * standard answer. While the paper is being answered, each edit is stored in the user answer at
 * its blank's index and a save is scheduled. While the paper is checked, the inputs are disabled
 * and the explanation shows the standard answers joined with a full-width semicolon.
 */
package com.nd.up91.module.exercise.type;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.utils.HtmlHelper;

/**
 * A fill-in question: one input per blank of the standard answer; each blank is graded on its own
 * (see BaseQuestionHandler.checkAnswer).
 */
public class CompletionStrategy extends BaseQuestionHandler {

    @Override
    public void addBodyView(FrameLayout layout, final Question question) {
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        TextView bodyView = new TextView(activity);
        HtmlHelper.setHtmlText(bodyView, 0, question.getBody(), activity);
        body.addView(bodyView);

        final UserAnswer answer = paper.getUserAnswerByQid(question.getQid());
        boolean check = getPaperStatus().isPaperCheck();
        // A question without a standard answer gets no inputs.
        int count = question.getStdAnswer() == null ? 0 : question.getStdAnswer().getFillAnswerCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            EditText input = new EditText(activity);
            input.setSingleLine(true);
            // Hints number the blanks from 1, while answer indexes start at 0.
            input.setHint(String.valueOf(i + 1));
            // The saved text is set before the watcher is added, so filling in the input does not
            // itself record an answer or schedule a save.
            input.setText(answer.getAnswer(index));
            input.setEnabled(!check);
            // Checked papers get no watcher, so nothing can be saved while answers are shown.
            if (!check) {
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each blank is stored at its own index, and the saver is asked to persist
                        // the whole answer after every change.
                        answer.setCompletionAnswer(question, index, s.toString());
                        answerSaver.schedule(paper, answer);
                    }
                });
            }
            body.addView(input);
        }
        layout.addView(body);
    }

    @Override
    public void addExplainView(FrameLayout layout, Question question) {
        // Before checking, the explanation area is hidden and left empty.
        if (!getPaperStatus().isPaperCheck()) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.include_brief_explain_view_default, null);
        TextView tvAnswer = (TextView) view.findViewById(R.id.tv_question_result);
        TextView tvExplain = (TextView) view.findViewById(R.id.tv_question_explain);
        layout.addView(view);
        StringBuilder std = new StringBuilder();
        int count = question.getStdAnswer() == null ? 0 : question.getStdAnswer().getFillAnswerCount();
        for (int i = 0; i < count; i++) {
            // Blanks "a" and "b" give "a；b"; the result is set as plain text, unlike the
            // explanation, which is rendered as HTML.
            std.append(i == 0 ? "" : "；").append(question.getStdAnswer().getAnswer(i));
        }
        tvAnswer.setText(std.toString());
        HtmlHelper.setHtmlText(tvExplain, 0, question.getExplan(), activity);
    }
}
