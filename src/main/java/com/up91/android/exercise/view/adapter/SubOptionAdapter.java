/*
 * Binds one option row of a sub-question for SubQuestionOptionAdapter. It sets the index letter
 * and background, the rendered option text and the selection color. In explanation mode it then
 * recolors right and wrong options and may show the self-grading bar for a subjective
 * sub-question.
 */
package com.up91.android.exercise.view.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.hermes.assist.view.appearance.FontHelper;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.question.SubQuestion;
import com.up91.android.exercise.util.html.QuestionTextRenderer;

import java.util.List;

/**
 * 小题选项Adapter：选择题以A、B、C…标出选项，解析模式标出正确答案和选错的选项，
 * 有分值的主观题在解析模式下显示自评分数条。
 */
public class SubOptionAdapter extends SubQuestionOptionAdapter {

    public SubOptionAdapter(FragmentActivity activity, SubQuestion subQuestion, UserAnswer userAnswer) {
        super(activity, subQuestion, userAnswer);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        // The answer entry is chosen by the sub-question's index position, so the answer list must
        // contain that index.
        UserAnswer.SubUserAnswer subUserAnswer = userAnswer.getSubUserAnswers().get(subQuestion.getIndexPosition());
        int type = subQuestion.getType();

        // 题号背景：单选、多选、判断各有选中和未选中样式，其余题型无背景
        holder.indexView.setBackgroundResource(resolveOptionBackground(holder, position));
        // Only choice types get a letter; every other type gets empty index text.
        holder.indexView.setText(QuestionType.isChoice(type) ? optionLetter(position) : "");

        List<Boolean> selects = subQuestion.getOptionSelects();
        // A missing or short selection list counts as not selected. The selected flag drives both
        // the index state and the text color.
        boolean selected = selects != null && position < selects.size() && selects.get(position);
        holder.indexView.setSelected(selected);

        QuestionTextRenderer.render(holder.contentView, 0, subQuestion.getOptions().get(position), activity, true);
        holder.contentView.setTextSize(FontHelper.getFontSize(activity, R.styleable.FontSize_font_size_16));
        holder.contentView.setTextColor(ThemeHelper.resolveThemeColor(selected
                ? R.attr.color_primary_blue : R.attr.color_common_black87_text));
        // Hidden by default; only the explanation branch below shows it.
        holder.rightAnswerIcon.setVisibility(View.GONE);

        if (userAnswer.isShowExplanation()) {
            // The results are computed before getOptionResult is read, so the list reflects the
            // current answer.
            computeOptionResults(subQuestion, subUserAnswer);
            List<AnswerState> results = subQuestion.getOptionResult();
            // Options past the end of the results keep the selection color set above.
            if (position < results.size()) {
                // Right and wrong colors replace the selection color; an option with any other
                // state keeps it.
                if (results.get(position) == AnswerState.RIGHT) {
                    holder.rightAnswerIcon.setVisibility(View.VISIBLE);
                    holder.contentView.setTextColor(ThemeHelper.resolveThemeColor(R.attr.option_right));
                } else if (results.get(position) == AnswerState.WRONG) {
                    holder.contentView.setTextColor(ThemeHelper.resolveThemeColor(R.attr.option_wrong));
                }
            }

            // 主观题自评：分值来自试卷的小题分数
            if (!subQuestion.isObjective() && subUserAnswer.getMaxScore() > 0) {
                holder.gradeBar.setVisibility(View.VISIBLE);
                // Both scores are cast to int before they reach the bar.
                holder.gradeBar.setMaxProgress((int) subUserAnswer.getMaxScore());
                holder.gradeBar.setGradeScore((int) subUserAnswer.getScore());
            }
        }
    }
}
