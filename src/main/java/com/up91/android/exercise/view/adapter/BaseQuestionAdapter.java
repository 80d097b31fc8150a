/*
 * Base list adapter that shows one row per sub-question of a question, each row holding a nested
 * ListView of options fed by a per-row SubQuestionOptionAdapter. The constructor loads the stored
 * user answer for the question and then calls the subclass hook that fills subAdapters, so a
 * subclass must build one adapter per sub-question, in order. getView inflates or reuses a row and
 * hands it to bindSubQuestion, which switches between an answering state and an explanation state
 * based on showExplanation. Edit clicks go through OptionClickListener to showInputDialog, whose
 * dialog redraws this adapter when it is dismissed.
 */
package com.up91.android.exercise.view.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.view.appearance.FontHelper;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.up91.android.exercise.R;
import com.up91.android.exercise.util.html.QuestionTextRenderer;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.question.SubQuestion;
import com.up91.android.exercise.view.activity.MyNoteExerciseActivity;
import com.up91.android.exercise.view.activity.PaperExerciseActivity;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.exercise.QuestionParam;

import java.util.List;

/**
 * 基本题型Adapter基类
 */
public abstract class BaseQuestionAdapter extends BaseAdapter {
    /***
     * Question表示的是基本题型数据模型，可能为组合题，也可能为基本题
     */
    protected Question question;
    /**
     * One option adapter per sub-question, indexed like question.getSubQuestions();
     * bindSubQuestion reads it by row position, so it must hold at least getCount() entries.
     */
    protected List<SubQuestionOptionAdapter> subAdapters;
    protected FragmentActivity activity;
    protected AdapterView.OnItemClickListener itemClickListener;
    /**
     * When true, rows show answers and explanations and the option lists stop taking clicks;
     * nothing in this class assigns it, so a subclass must set it before rows are bound.
     */
    protected boolean showExplanation;
    protected QuestionParam param;

    public BaseQuestionAdapter(FragmentActivity activity, QuestionParam param, Question question,
                               AdapterView.OnItemClickListener itemClickListener) {
        this.activity = activity;
        this.question = question;
        this.param = param;
        this.itemClickListener = itemClickListener;
        // Replaces whatever answer the question carried with the one stored for this question and
        // serial ID, and does so before the sub-adapters are built, so initSubAdapters already
        // sees the stored answer.
        this.question.setUserAnswer(ExerciseDao
                .findUserAnswer(this.question.getQuestionId(), this.question.getSerialId()));
        // Called from the constructor, so it runs before any subclass constructor body or field
        // initialiser.
        initSubAdapters();
    }

    /**
     * Opens the answer input dialog for the sub-question at position; it does nothing when there
     * is no answer object or no activity. The dialog itself is created by InputAnswerFactory.
     */
    void showInputDialog(UserAnswer userAnswer, int position) {
        if (userAnswer == null || activity == null) {
            return;
        }
        DialogUtils.show(activity.getSupportFragmentManager(),
                new InputAnswerFactory(this, userAnswer, position), "InputAnswerDialogFragment");
    }

    /**
     * Must fill subAdapters with one adapter per sub-question; invoked once from the constructor.
     */
    protected abstract void initSubAdapters();

    /**
     * Binds one sub-question row: group questions show a type label and body, other questions hide
     * them. The explanation branch assumes the user answer holds a sub-answer at the same
     * position.
     */
    protected void bindSubQuestion(SubQuestionViewHolder holder, int position) {
        SubQuestion subQuestion = question.getSubQuestions().get(position);
        subQuestion.setIndexPosition(position);

        if (question.isGroup()) {
            holder.questionType.setVisibility(View.VISIBLE);
            holder.questionBody.setVisibility(View.VISIBLE);
            holder.questionType.setText(QuestionType.getTypeName(subQuestion.getType()));
            QuestionTextRenderer.renderWithTypeLabel(holder.questionBody, 0, subQuestion.getBody()
                    , activity, QuestionType.getTypeName(subQuestion.getType()));
        } else {
            holder.questionType.setVisibility(View.GONE);
            holder.questionBody.setVisibility(View.GONE);
        }

        if (showExplanation) {
            // In explanation mode the option list is frozen: no click listener, disabled, and a
            // transparent selector so no press highlight shows.
            holder.optionList.setOnItemClickListener(null);
            holder.optionList.setEnabled(false);
            holder.optionList.setSelector(R.color.transparent);

            holder.explainLayout.setVisibility(View.VISIBLE);

            String userAnswer = question.getUserAnswer().getSubUserAnswers().get(position).getAnswer();
            // Right or wrong is an exact string match between the reference answer and the user's
            // answer, e.g. "AB" against "AB" is right while "BA" or null is wrong; the result
            // picks the background and text colour below.
            boolean isCorrect = question.getSubQuestions().get(position).getAnswer().equals(userAnswer);
            int bgRes = isCorrect ? ThemeHelper.resolveThemeAttr(R.attr.answer_right_bg)
                    : ThemeHelper.resolveThemeAttr(R.attr.answer_wrong_bg);
            int color = isCorrect ?
                    ThemeHelper.resolveThemeColor(R.attr.option_right) :
                    ThemeHelper.resolveThemeColor(R.attr.option_wrong);
            holder.answerLayout.setBackgroundResource(bgRes);
            // Sub-questions of type 25 get an editable "my answer" row and a reference-answer
            // block instead of the right/user answer panel.
            if (subQuestion.getType() == 25) {
                holder.editAnswer.setOnClickListener(new OptionClickListener(this, position));
                holder.myAnswerLayout.setVisibility(View.VISIBLE);

                // The edit link is hidden in note exercises, and in paper exercises whose type is
                // an explain type other than PAPER_EXPLAIN; every other case shows it.
                if (activity instanceof MyNoteExerciseActivity
                        || (activity instanceof PaperExerciseActivity
                                && param.getExerciseType().isExplain()
                                && ExerciseType.PAPER_EXPLAIN != param.getExerciseType())) {
                    holder.editAnswer.setVisibility(View.GONE);
                } else {
                    holder.editAnswer.setVisibility(View.VISIBLE);
                }

                holder.answerLayout.setVisibility(View.GONE);
                // The reference and explanation blocks appear only when their text is non-empty.
                if (!TextUtils.isEmpty(subQuestion.getAnswer())) {
                    holder.referenceLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.referenceLayout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(subQuestion.getExplanation())) {
                    holder.explainContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.explainContainer.setVisibility(View.GONE);
                }

                holder.explainTitle.setText(activity.getResources().getString(R.string.question_explain));

            } else {
                // All other types show the right-answer panel and always show the explanation
                // block, which falls back to a placeholder text further down.
                holder.explainTitle.setText(activity.getResources().getString(R.string.question_explanation_title));
                holder.referenceLayout.setVisibility(View.GONE);
                holder.answerLayout.setVisibility(View.VISIBLE);
                holder.explainContainer.setVisibility(View.VISIBLE);
                holder.myAnswerLayout.setVisibility(View.GONE);
            }

            holder.rightAnswerContent.setTypeface(com.up91.android.exercise.view.common.FontHelper.loadTimeTypeface(activity));
            holder.rightAnswerContent.setText(question.getSubQuestions().get(position).getAnswer());

            holder.userAnswerContent.setTypeface(com.up91.android.exercise.view.common.FontHelper.loadTimeTypeface(activity));
            // With no answer, a smaller placeholder in the loading colour replaces the answer
            // text; otherwise the answer is shown large in the right or wrong colour. Both sizes
            // are in sp.
            if (TextUtils.isEmpty(userAnswer)) {
                holder.userAnswerContent.setTextSize(20);
                holder.userAnswerContent.setText(R.string.question_user_answer_none);
                holder.userAnswerContent.setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_loading_content));
                holder.myAnswerContent.setText(R.string.question_user_answer_none);
            } else {
                holder.userAnswerContent.setTextSize(34);
                holder.userAnswerContent.setText(userAnswer);
                holder.userAnswerContent.setTextColor(color);
                holder.myAnswerContent.setText(userAnswer);
            }

            if (subQuestion.getType() == 25) {
                QuestionTextRenderer.render(holder.referenceContent, 0, subQuestion.getAnswer(), activity, true);
                QuestionTextRenderer.render(holder.explainContent, 0, subQuestion.getExplanation(), activity, true);
            } else {
                if (TextUtils.isEmpty(subQuestion.getExplanation())) {
                    holder.explainContent.setText(R.string.question_explanation_none);
                } else {
                    QuestionTextRenderer.render(holder.explainContent, 0, subQuestion.getExplanation(), activity, true);
                }
            }

            // With no catalog name, the knowledge title becomes INVISIBLE and keeps its space,
            // while the content is GONE.
            if (TextUtils.isEmpty(question.getCatalogName())) {
                // 知识点
                holder.knowledgeTitle.setVisibility(View.INVISIBLE);
                holder.knowledgeContent.setVisibility(View.GONE);

            } else {
                // 知识点
                holder.knowledgeTitle.setVisibility(View.VISIBLE);
                holder.knowledgeContent.setVisibility(View.VISIBLE);
                QuestionTextRenderer.render(holder.knowledgeContent, 0, question.getCatalogName(), activity, true);
            }
        } else {
            // Answering state: hide the answer panels and let option clicks reach the shared
            // listener. Because rows are recycled, each branch resets every view it touches.
            holder.myAnswerLayout.setVisibility(View.GONE);
            holder.explainLayout.setVisibility(View.GONE);

            holder.optionList.setOnItemClickListener(itemClickListener);
            holder.optionList.setEnabled(true);

        }

        // The last row's divider gets colour 0, which is fully transparent; e.g. with 3
        // sub-questions only position 2 hides its line.
        if (getCount() == position + 1) {
            holder.divider.setBackgroundColor(0);
        } else {
            holder.divider.setBackgroundColor(ThemeHelper.resolveThemeColor(R.attr.common_line_black12_white8));
        }

        // The sub-question rides along as the option list's tag, where whoever handles its item
        // clicks can read it.
        holder.optionList.setAdapter(subAdapters.get(position));
        holder.optionList.setTag(subQuestion);

        // Font sizes are reapplied on every bind from the current font settings.
        holder.questionType.setTextSize(FontHelper.getFontSize(activity, R.styleable.FontSize_font_size_10));
        holder.questionBody.setTextSize(FontHelper.getFontSize(activity, R.styleable.FontSize_font_size_16));

        holder.explainContent.setTextSize(FontHelper.getFontSize(activity, R.styleable.FontSize_font_size_16));
        holder.knowledgeTitle.setTextSize(FontHelper.getFontSize(activity, R.styleable.FontSize_font_size_16));
        holder.knowledgeContent.setTextSize(FontHelper.getFontSize(activity, R.styleable.FontSize_font_size_16));

        holder.referenceContent.setTextSize(FontHelper.getFontSize(activity, R.styleable.FontSize_font_size_16));
        holder.explainTitle.setTextSize(FontHelper.getFontSize(activity, R.styleable.FontSize_font_size_16));

        holder.rightAnswerTitle.setTextSize(FontHelper.getFontSize(activity, R.styleable.FontSize_font_size_12));
        holder.userAnswerTitle.setTextSize(FontHelper.getFontSize(activity, R.styleable.FontSize_font_size_12));
    }

    @Override
    public int getCount() {
        return question.getSubQuestions().size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound by position; getItem and getItemId carry no data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubQuestionViewHolder holder;
        // View holder pattern: a new row is inflated and its views looked up once, while a
        // recycled row reuses the holder cached in its tag.
        if (convertView == null) {
            holder = new SubQuestionViewHolder();
            convertView = View.inflate(activity, R.layout.list_item_sub_question, null);
            holder.questionType = (TextView) convertView.findViewById(R.id.tv_question_type);
            holder.questionBody = (TextView) convertView.findViewById(R.id.tv_question_body);
            holder.optionList = (ListView) convertView.findViewById(R.id.lv_question_option);
            holder.explainLayout = (LinearLayout) convertView.findViewById(R.id.ll_sub_quiz_exp);
            holder.answerLayout = (RelativeLayout) convertView.findViewById(R.id.rl_answer);
            holder.rightAnswerContent = (TextView) convertView.findViewById(R.id.tv_right_answer_content);
            holder.userAnswerContent = (TextView) convertView.findViewById(R.id.tv_user_answer_content);
            holder.explainContent = (TextView) convertView.findViewById(R.id.tv_question_explain_content);
            holder.knowledgeTitle = (TextView) convertView.findViewById(R.id.tv_question_knowledge_title);
            holder.knowledgeContent = (TextView) convertView.findViewById(R.id.tv_question_knowledge_content);
            holder.divider = convertView.findViewById(R.id.view_line);
            holder.referenceLayout = (RelativeLayout) convertView.findViewById(R.id.rl_answer_for_reference);
            holder.referenceContent = (TextView) convertView.findViewById(R.id.tv_answer_for_reference_content);
            holder.explainTitle = (TextView) convertView.findViewById(R.id.tv_question_explain_title);
            holder.explainContainer = (RelativeLayout) convertView.findViewById(R.id.rl_question_explain);

            holder.rightAnswerTitle = (TextView) convertView.findViewById(R.id.tv_right_answer_title);
            holder.userAnswerTitle = (TextView) convertView.findViewById(R.id.tv_user_answer_title);

            holder.myAnswerLayout = (RelativeLayout) convertView.findViewById(R.id.rl_my_answer);
            holder.myAnswerContent = (TextView) convertView.findViewById(R.id.tv_my_answer_content);
            holder.editAnswer = (TextView) convertView.findViewById(R.id.tv_edit_answer);

            convertView.setTag(holder);
        } else {
            holder = (SubQuestionViewHolder) convertView.getTag();
        }

        bindSubQuestion(holder, position);
        return convertView;
    }

    /**
     * Caches the views of one sub-question row; it is stored in the row's tag.
     */
    static class SubQuestionViewHolder {
        TextView questionType;
        TextView questionBody;
        ListView optionList;
        LinearLayout explainLayout;
        RelativeLayout answerLayout;
        TextView rightAnswerContent;
        TextView userAnswerContent;
        TextView explainContent;
        TextView knowledgeTitle;
        TextView knowledgeContent;
        View divider;

        RelativeLayout referenceLayout;
        TextView referenceContent;

        TextView explainTitle;
        RelativeLayout explainContainer;

        TextView rightAnswerTitle;
        TextView userAnswerTitle;

        RelativeLayout myAnswerLayout;
        TextView myAnswerContent;
        TextView editAnswer;
    }

}
