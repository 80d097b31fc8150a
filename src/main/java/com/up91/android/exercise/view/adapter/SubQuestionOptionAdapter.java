/*
 * Base ListView adapter for the options of one sub-question; the package's listener classes read
 * and update its protected fields. The constructor seeds per-option selection flags from the
 * stored sub-answer. getView recycles a ViewHolder, hands filling to the subclass's bindHolder,
 * and attaches a grade listener and an input-click listener that write back into userAnswer.
 * Helpers compute per-option right and wrong states and choose background attributes by question
 * type.
 */
package com.up91.android.exercise.view.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.question.SubQuestion;
import com.up91.android.exercise.view.widget.SelfGradeSeekbar;

import java.util.ArrayList;
import java.util.List;

public abstract class SubQuestionOptionAdapter extends BaseAdapter {

    protected FragmentActivity activity;
    protected SubQuestion subQuestion;

    /**
     * Holds one SubUserAnswer per sub-question, indexed by subQuestion.getIndexPosition().
     */
    protected UserAnswer userAnswer;


    public SubQuestionOptionAdapter(FragmentActivity activity, SubQuestion subQuestion, UserAnswer userAnswer) {
        this.activity = activity;
        this.subQuestion = subQuestion;
        this.userAnswer = userAnswer;
        // The sub-answer list must contain the sub-question's index position, or get throws before
        // any flags are built.
        UserAnswer.SubUserAnswer subUserAnswer = userAnswer.getSubUserAnswers().get(subQuestion.getIndexPosition());
        initOptionSelects(subUserAnswer);
    }


    void showInputDialog(UserAnswer userAnswer) {
        // Returns without showing anything when there is no answer or activity. Otherwise the
        // dialog is created by InputAnswerFragmentProvider and shown under the
        // InputAnswerDialogFragment tag.
        if (userAnswer == null || activity == null) return;

        DialogUtils.show(activity.getSupportFragmentManager(),
                new InputAnswerFragmentProvider(this, userAnswer), "InputAnswerDialogFragment");

    }


    /**
     * Searches the current judge answer list first, then the older one, and returns -1 when
     * neither contains the answer. For judge questions the result is used as the option position.
     */
    protected int indexOfAnswer(String answer) {
        int index = -1;

        index = QuestionType.judgeAnswerList.indexOf(answer);

        if (index < 0)
            index = QuestionType.oldJudgeAnswerList.indexOf(answer);

        return index;
    }

    // 选择题根据下标获取A,B,C...值
    protected String optionLetter(int index) {
        // Offsets from 'A': 0 gives A, 2 gives C.
        return String.valueOf((char) ('A' + index));
    }

    /**
     * Flags are built only when the sub-question has none yet. Choice questions get one flag per
     * option; type 30 and non-objective types get 2; other objective types get none. Each flag is
     * true when the stored checks contain its index, so checks [0, 2] over four options give true,
     * false, true, false.
     */
    public void initOptionSelects(UserAnswer.SubUserAnswer subUserAnswer) {
        // With no sub-answer the checks stay empty, so every flag is false.
        List<Integer> checks = new ArrayList<Integer>();
        if (subUserAnswer != null) {
            checks = subUserAnswer.getChecks();
        }
        if (subQuestion.getOptionSelects() == null) {
            int size = 2;
            if (QuestionType.isObjective(subQuestion.getType())) {
                if (QuestionType.isChoice(subQuestion.getType())) {
                    size = subQuestion.getOptions().size();
                } else if (subQuestion.getType() != 30) {
                    size = 0;
                }
            }
            List<Boolean> optionsSelects = new ArrayList<Boolean>();
            for (int i = 0; i < size; i++) {
                optionsSelects.add(checks.contains(i));
            }
            subQuestion.setOptionSelects(optionsSelects);
        }
    }

    public void setSubQuestion(SubQuestion subQuestion) {
        // Swapping the sub-question does not rebuild its selection flags.
        this.subQuestion = subQuestion;
    }

    /**
     * Rebuilds the per-option results. Every slot starts NONE, correct options become RIGHT, and
     * user picks that are not correct become WRONG. Types 30 and 25 get two slots and choice types
     * one per option. The objective check reads the adapter's own subQuestion, while the rest uses
     * the argument.
     */
    protected void computeOptionResults(SubQuestion subQuestion, UserAnswer.SubUserAnswer subUserAnswer) {
        int type = subQuestion.getType();
        String answer = subQuestion.getAnswer();
        String userAnswer = subUserAnswer.getAnswer();
        int size = 0;

        if (type == 30
                || type == 25) { //判断题/填空题
            size = 2;
        } else if (QuestionType.isChoice(subQuestion.getType())) {  //选择题
            size = subQuestion.getOptions().size();
        }

        subQuestion.setOptionResult(new ArrayList<AnswerState>());
        for (int i = 0; i < size; i++) {
            subQuestion.getOptionResult().add(AnswerState.NONE);
        }

        if (QuestionType.isObjective(this.subQuestion.getType())) { //客观题
            if (type == 30) { //判断题
                if (indexOfAnswer(answer) >= 0) {
                    subQuestion.getOptionResult().set(indexOfAnswer(answer), AnswerState.RIGHT);
                }
                if (indexOfAnswer(userAnswer) >= 0) {
                    int index = indexOfAnswer(userAnswer);
                    // A pick that matches the correct option keeps RIGHT; only a mistaken pick is
                    // marked WRONG.
                    if (subQuestion.getOptionResult().get(index) != AnswerState.RIGHT) {
                        subQuestion.getOptionResult().set(index, AnswerState.WRONG);
                    }
                }
            } else if (QuestionType.isChoice(subQuestion.getType())) { //选择题

                for (int i = 0; i < answer.length(); i++) {
                    // Letters map to slots from 'A': answer "AC" with user "AB" over four options
                    // gives RIGHT, WRONG, RIGHT, NONE.
                    int index = answer.charAt(i) - 'A';
                    subQuestion.getOptionResult().set(index, AnswerState.RIGHT);
                }
                for (int i = 0; i < userAnswer.length(); i++) {
                    int index = userAnswer.charAt(i) - 'A';
                    if (subQuestion.getOptionResult().get(index) != AnswerState.RIGHT) {
                        subQuestion.getOptionResult().set(index, AnswerState.WRONG);
                    }
                }
            }
        }
    }

    /**
     * Implemented by subclasses to fill one row; getView calls it before attaching the listeners.
     */
    protected abstract void bindHolder(ViewHolder holder, int position);

    /**
     * Sets the row's visibility for its type and returns a theme-resolved background attribute.
     * The result is 0 for fill-in (type 25) and for any type other than single (10), multiple
     * choice and judge (30). Fill-in rows show the typed answer in the normal text colour, or
     * switch to the grey colour when it is empty. The grade bar is hidden on every call.
     */
    protected int resolveOptionBackground(ViewHolder holder, int position) {
        UserAnswer.SubUserAnswer subUserAnswer = userAnswer.getSubUserAnswers().get(subQuestion.getIndexPosition());
        int backgroundColor = 0;
        holder.gradeBar.setVisibility(View.GONE);
        if (subQuestion.getType() == 25) {
            holder.inputAnswerView.setVisibility(View.VISIBLE);
            holder.indexLayout.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(subUserAnswer.getAnswer())) {
                holder.inputAnswerView.setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_common_black87_text));
                holder.inputAnswerView.setText(subUserAnswer.getAnswer());
            } else {
                holder.inputAnswerView.setTextColor(ThemeHelper.resolveThemeColor(R.attr.common_black_38_gray_16));
            }
        } else {

            holder.inputAnswerView.setVisibility(View.GONE);
            holder.indexLayout.setVisibility(View.VISIBLE);

            if (subQuestion.getType() == 10) {  //单选
                // With no flags, or an unselected position, the normal background is used; the
                // position must lie within the flag list.
                if (subQuestion.getOptionSelects() == null) {
                    backgroundColor = ThemeHelper.resolveThemeAttr(R.attr.option_single_normal);
                } else if (subQuestion.getOptionSelects().get(position)) {
                    backgroundColor = ThemeHelper.resolveThemeAttr(R.attr.option_single_select);
                } else {
                    backgroundColor = ThemeHelper.resolveThemeAttr(R.attr.option_single_normal);
                }
            } else if (QuestionType.isMultiChoice(subQuestion.getType())) { //多选
                if (subQuestion.getOptionSelects() == null) {
                    backgroundColor = ThemeHelper.resolveThemeAttr(R.attr.option_multi_normal_bg);
                } else if (subQuestion.getOptionSelects().get(position)) {
                    backgroundColor = ThemeHelper.resolveThemeAttr(R.attr.option_multi_select_bg);
                } else {
                    backgroundColor = ThemeHelper.resolveThemeAttr(R.attr.option_multi_normal_bg);
                }

            } else if (subQuestion.getType() == 30) {  //判断题
                if (subQuestion.getOptionSelects() == null) {
                    backgroundColor = ThemeHelper.resolveThemeAttr(R.attr.option_judge_normal_bg);
                } else if (subQuestion.getOptionSelects().get(position)) {
                    backgroundColor = ThemeHelper.resolveThemeAttr(R.attr.option_judge_select_bg);
                } else {
                    backgroundColor = ThemeHelper.resolveThemeAttr(R.attr.option_judge_normal_bg);
                }
            }
        }


        return backgroundColor;
    }

    @Override
    public int getCount() {
        // One row per option of the current sub-question.
        return subQuestion.getOptions().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Options have no separate ids, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent; the holder is stored as the tag so recycled rows skip the
            // lookups.
            convertView = View.inflate(activity, R.layout.list_item_sub_question_option, null);
            holder.indexView = (TextView) convertView.findViewById(R.id.tv_option_index);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_option_content);
            holder.rightAnswerIcon = (ImageView) convertView.findViewById(R.id.iv_exercise_right_answer);
            holder.inputAnswerView = (TextView) convertView.findViewById(R.id.tv_input_answer);
            holder.indexLayout = (RelativeLayout) convertView.findViewById(R.id.rl_option_index);
            holder.gradeBar = (SelfGradeSeekbar) convertView.findViewById(R.id.self_grade_bar);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindHolder(holder, position);
        // New listeners are attached on every bind, so a recycled row reports to this adapter and
        // reads its current subQuestion when the event fires.
        holder.gradeBar.setListener(new SelfGradeChangeListener(this));
        holder.inputAnswerView.setOnClickListener(new OptionInputClickListener(this));
        return convertView;
    }

    /**
     * Caches a row's views once per inflation.
     */
    public static class ViewHolder {
        TextView indexView, contentView;
        TextView inputAnswerView;
        ImageView rightAnswerIcon;

        RelativeLayout indexLayout;

        SelfGradeSeekbar gradeBar;

    }
}
