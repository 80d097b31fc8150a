/*
 * Draws a choice question as its HTML body and an OptionItemGroup of options whose view ids are
 * their indexes. While answering, a click records that index's checked state in the user answer
 * and schedules a save. While the paper is checked, the options cannot be clicked, those in the
 * standard answer are marked, and the standard answer and the explanation are shown. Answers
 * convert between letter strings and index lists.
 */
package com.nd.up91.module.exercise.type;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.utils.HtmlHelper;
import com.nd.up91.module.exercise.view.widget.OptionItemGroup;
import com.nd.up91.module.exercise.view.widget.OptionItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * A choice question: its options as OptionItemViews lettered A, B, …; the answer is the checked
 * letters in order ("A", "AC"). While the paper is checked the options are locked and the
 * standard ones marked.
 */
public class SingleChoiceStrategy extends BaseQuestionHandler {

    /**
     * MultipleChoiceStrategy overrides this to false; the value is passed to the group after all
     * items are added.
     */
    protected boolean isSingleMode() {
        return true;
    }

    /**
     * A missing option list yields an empty one, so no items are drawn.
     */
    protected List<String> getOptions(Question question) {
        return question.getOptions() == null ? new ArrayList<String>() : question.getOptions();
    }

    @Override
    public void addBodyView(FrameLayout layout, Question question) {
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        TextView bodyView = new TextView(activity);
        HtmlHelper.setHtmlText(bodyView, 0, question.getBody(), activity);
        body.addView(bodyView);

        final UserAnswer answer = paper.getUserAnswerByQid(question.getQid());
        // With no user answer, nothing starts checked.
        List<Integer> checks = answer == null ? new ArrayList<Integer>() : answer.getChecks();
        List<Integer> std = question.getStdAnswer() == null ? null : question.getStdAnswer().getChecks();
        boolean check = getPaperStatus().isPaperCheck();

        OptionItemGroup group = new OptionItemGroup(activity);
        List<String> options = getOptions(question);
        for (int i = 0; i < options.size(); i++) {
            OptionItemView item = new OptionItemView(activity);
            // The view id doubles as the option index used when recording clicks and when marking
            // standard options.
            item.setOptionItemViewId(i);
            item.setShowAlpha(showAlpha());
            item.setContent(activity, options.get(i));
            item.setChecked(checks.contains(i));
            group.addOptionItem(item);
            if (check) {
                item.setClickAble(false);
                // Marks only the options whose index is in the standard answer's checks.
                item.setRemarkShow(std != null && std.contains(i));
            } else {
                item.setOnCheckedChangeListener(group);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a user answer, a click changes the view but nothing is recorded
                        // or saved.
                        if (answer == null) {
                            return;
                        }
                        OptionItemView clicked = (OptionItemView) v;
                        answer.checkAnswer(clicked.getOptionItemViewId(), clicked.getChecked());
                        answerSaver.schedule(paper, answer);
                    }
                });
            }
        }
        // Set after all options are added.
        group.setSingleMode(isSingleMode());
        body.addView(group);
        layout.addView(body);
    }

    /**
     * JudgmentStrategy returns false to hide the letters.
     */
    protected boolean showAlpha() {
        return true;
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
        HtmlHelper.setHtmlText(tvAnswer, 0, standardAnswerText(question), activity);
        HtmlHelper.setHtmlText(tvExplain, 0, question.getExplan(), activity);
    }

    protected String standardAnswerText(Question question) {
        // The raw letter string, such as "AC"; JudgmentStrategy overrides this to show option
        // text.
        return question.getStdAnswer().getAnswer();
    }

    @Override
    public List<Integer> changeAnswerToCheck(String answer) {
        List<Integer> checks = new ArrayList<Integer>();
        if (answer != null) {
            // Only uppercase A to Z count, and anything else is skipped: "A,C" gives [0, 2]; null
            // or "" gives an empty list.
            for (int i = 0; i < answer.length(); i++) {
                char c = answer.charAt(i);
                if (c >= 'A' && c <= 'Z') {
                    checks.add(c - 'A');
                }
            }
        }
        return checks;
    }

    @Override
    public String changeCheckToAnswer(List<Integer> check) {
        StringBuilder answer = new StringBuilder();
        if (check != null) {
            for (Integer index : check) {
                // 65 is 'A', so [0, 2] gives "AC" in the list's order; a null list gives "".
                answer.append((char) (65 + index));
            }
        }
        return answer.toString();
    }
}
