/*
 * Displays one wrong question as a pager page and lets the user mark it as mastered. showQuestion
 * fills the header, the answer list and the bottom bar from the Question. setIwillStateTo lights
 * one of three CircleViews for the question's error level of 1 to 3. Clicking the bottom bar sends
 * UpdateErrorQuestionState through readArguments and, on success, runs ErrorQuestionIWillTask. An
 * UPDATE_SUBJECT_ANSWER_DATA event for this question raises the level after a right answer or
 * drops it back to 1 otherwise, then saves it. initNoteLists keeps the bottom bar's visibility and
 * styling in line with the answer's explanation and I-will flags.
 */
package com.up91.android.exercise.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.ExplanationAction;
import com.up91.android.exercise.action.UpdateErrorQuestionState;
import com.up91.android.exercise.util.html.QuestionTextRenderer;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.question.SubQuestion;
import com.up91.android.exercise.service.model.request.ErrorQuestionId;
import com.up91.android.exercise.view.adapter.GroupQuestionAdapter;
import com.up91.android.exercise.view.common.GuideHelper;
import com.up91.android.exercise.view.exercise.QuestionParam;
import com.up91.android.exercise.view.widget.CircleView;

import java.util.ArrayList;
import java.util.List;

public class ErrorQuestionFragment extends BaseQuestionFragment implements View.OnClickListener {

    private RelativeLayout errorTypeLayout;
    private CircleView firstCircle;
    private CircleView secondCircle;
    private CircleView thirdCircle;
    TextView iWillText;

    /**
     * A copy of the question's error level, refreshed in showQuestion and after each answer
     * update.
     */
    int errorType;

    public static ErrorQuestionFragment newInstance(QuestionParam param) {
        ErrorQuestionFragment fragment = new ErrorQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXERCISE_CONTAINER", param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * All three circles are reset to colour 4 first, then only the one matching the level gets
     * that level's value; for example, level 2 sets the second circle to 2 and leaves the others
     * at 4, and any value outside 1..3 leaves all three at 4.
     */
    void setIwillStateTo(int questionType) {
        firstCircle.setColor(4);
        secondCircle.setColor(4);
        thirdCircle.setColor(4);
        if (1 == questionType) {
            firstCircle.setColor(questionType);
        } else if (2 == questionType) {
            secondCircle.setColor(questionType);
        } else if (3 == questionType) {
            thirdCircle.setColor(questionType);
        }
    }

    private void showQuestionInfo(Question question) {
        getView().findViewById(R.id.rl_header).setVisibility(View.VISIBLE);
        errorTypeLayout.setVisibility(View.VISIBLE);
        // The position is the 1-based index of this id in the full id list, so index 4 shows "5";
        // an id that is not in the list would show 0.
        positionText.setText(param.getAllQuestionIds().indexOf(questionId) + 1 + "");
        totalText.setText("/" + param.getTotalCount());
        questionTypeText.setText(QuestionType.getTypeName(question.getBaseQuestionType()));
        // A group question renders its shared complex body only when that body is non-empty; a
        // single question renders the body of its first sub-question into the same view.
        if (question.isGroup()) {
            if (!TextUtils.isEmpty(question.getComplexBody())) {
                QuestionTextRenderer.render(complexText, 0,question.getComplexBody(), getActivity(), true);
            }
        } else {
            QuestionTextRenderer.render(complexText, 0,((SubQuestion) question.getSubQuestions().get(0)).getBody(), getActivity(), true);
        }
    }

    private void readArguments() {

        loadingBar.show();
        // The flag sent is the reverse of the current I-will state: 0 when it is already set and 1
        // when it is not.
        int isReadQuestion = 1;
        if (question.getUserAnswer().isSetIWill()) {
            isReadQuestion = 0;
        } else {
            isReadQuestion = 1;
        }
        sendRequest(new UpdateErrorQuestionState(new ErrorQuestionId(questionId, isReadQuestion)), new RequestCallback<Boolean>() {
            @Override
            public void onFail(RequestCallback.RequestError error) {
                loadingBar.hide();
                showToast(error.getMessage());
            }

            @Override
            public void onSuccess(Boolean isSuccess) {
                loadingBar.hide();
                // The local task runs only when the server reports true; a false result just hides
                // the progress bar.
                if (isSuccess) {
                    new ErrorQuestionIWillTask(ErrorQuestionFragment.this).execute();
                }
            }
        });

    }

    final void initNoteLists() {
        // When the explanation is showing, the I-will bar takes the commit button's place;
        // otherwise the commit button shows and the bar is hidden.
        if (question.getUserAnswer().isShowExplanation()) {
            errorLayout.setVisibility(View.VISIBLE);
            commitButton.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.GONE);
            commitButton.setVisibility(View.VISIBLE);
        }

        // Each icon gets bounds at its minimum size because setCompoundDrawables draws nothing for
        // a drawable without bounds.
        if (question.getUserAnswer().isSetIWill()) {
            iWillText.setTextColor(ThemeHelper.resolveThemeColor(R.attr.common_white_bg_black));
            Drawable selectedDrawable = getActivity().getResources().getDrawable(ThemeHelper.resolveThemeAttr(R.attr.ic_error_question_iwill_select));
            selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
            iWillText.setCompoundDrawables(selectedDrawable, null, null, null);
            errorLayout.setBackgroundResource(ThemeHelper.resolveThemeAttr(R.attr.paper_prepare_btn_blue_bg_selector));

        } else {
            iWillText.setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_question_position));
            Drawable normalDrawable = getActivity().getResources().getDrawable(ThemeHelper.resolveThemeAttr(R.attr.ic_error_question_iwill_normal));
            normalDrawable.setBounds(0, 0, normalDrawable.getMinimumWidth(), normalDrawable.getMinimumHeight());
            iWillText.setCompoundDrawables(normalDrawable, null, null, null);
            errorLayout.setBackgroundResource(ThemeHelper.resolveThemeAttr(R.attr.bg_set_iwll_selector));
        }

    }

    @ReceiveEvents(name = "UPDATE_SUBJECT_ANSWER_DATA")
    private void updateSubjectAnswerData(int questionId) {
        // Events for other pages are ignored. A right answer raises the level by one up to 3 (1 to
        // 2, 2 to 3, 3 stays 3); any other state drops it to 1 and clears and saves the I-will
        // flag.
        if (this.questionId == questionId) {
            if (AnswerState.RIGHT == question.getUserAnswer().getAnswerState()) {
                if (question.getErrorQuestionType() < 3) {
                    int type = question.getErrorQuestionType();
                    question.setErrorQuestionType(type + 1);
                }
            } else {
                question.setErrorQuestionType(1);
                question.getUserAnswer().setSetIWill(false);
                question.getUserAnswer().save();
            }

            // The new level is saved, then the bottom bar and the circles are redrawn from it.
            errorType = question.getErrorQuestionType();
            question.save();

            initNoteLists();
            setIwillStateTo(question.getErrorQuestionType());
        }
    }

    @Override
    protected void showQuestion(QuestionParam param, Question question) {
        super.showQuestion(param, question);
        showContent();
        this.question = question;

        // super.showQuestion and showContent have already run before this check on the activity
        // and the question.
        if (getActivity() == null || question == null) {
            return;
        }

        errorType = this.question.getErrorQuestionType();
        if (question.getUserAnswer() != null && question.getUserAnswer().isShowExplanation()) {
            initNoteLists();

        } else {
            initNoteLists();
            // An already answered question that is not single choice gets an enabled commit
            // button; single-choice questions have it hidden further down.
            if (this.question.getUserAnswer().getAnswerState() != AnswerState.NONE
                    && !QuestionType.isSingleChoice(this.question.getBaseQuestionType())) {
                commitButton.setVisibility(View.VISIBLE);
                commitButton.setEnabled(true);
            }
        }
        setIwillStateTo(this.question.getErrorQuestionType());
        // The wrong-question guide shows once, while this page is visible to the user.
        if (isLoaded) {
            GuideHelper.showErrorQuestionGuide(getActivity());
        }

        showQuestionInfo(question);
        questionAdapter = new GroupQuestionAdapter(getActivity(), param, question, onItemClickListener);

        questionList.setAdapter(questionAdapter);
        // 设置“提交答案”的显示
        if (QuestionType.isSingleChoice(this.question.getBaseQuestionType()))
            commitButton.setVisibility(View.GONE);

        // Uses loadNotes once note data has been fetched for this question, and loadNoteData
        // otherwise.
        if (this.question.isHasGetNoteData()) {
            loadNotes();
        } else {
            loadNoteData();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        errorTypeLayout = (RelativeLayout) getView().findViewById(R.id.rl_error_question_type);
        firstCircle = (CircleView) getView().findViewById(R.id.cv_first);
        secondCircle = (CircleView) getView().findViewById(R.id.cv_second);
        thirdCircle = (CircleView) getView().findViewById(R.id.cv_third);
        // The I-will bar and its label come from bottomView, not from the fragment's root view.
        errorLayout = (RelativeLayout) bottomView.findViewById(R.id.rl_question_is_ok);
        iWillText = (TextView) bottomView.findViewById(R.id.tv_question_is_ok);
        errorLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Data loading for this page is handed to ErrorQuestionSaveTask.
        new ErrorQuestionSaveTask(this).execute();
    }

    @Override
    protected void onSubmitClick() {
        // Acts only while the page is visible and a question is bound. For a group question at the
        // top of the list, the group is collapsed and hidden; once scrolled down, the group bar is
        // shown if it is not already. For a single question, the header line hides at the top and
        // shows once scrolled, unless the group layout is visible.
        if (!isLoaded || question == null)
            return;

        if (question.isGroup()) {
            if (questionList.getFirstVisiblePosition() == 0) {
                toggleGroup(false);
                setGroupVisible(false);
            } else if (groupLayout.getVisibility() != View.VISIBLE) {
                setGroupVisible(true);
            }
        } else {
            if (questionList.getFirstVisiblePosition() == 0)
                headerLine.setVisibility(View.GONE);
            else if (groupLayout.getVisibility() != View.VISIBLE)
                headerLine.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void showExplanation() {
        // 题目回答结果
        UserAnswer answer = question.getUserAnswer();
        List<String> userAnswers = new ArrayList<String>();
        for (UserAnswer.SubUserAnswer str : answer.getSubUserAnswers()) {
            userAnswers.add(str.getAnswer());
        }

        // Sends the question to ExplanationAction; a failure shows the error message, and success
        // does nothing here.
        sendRequest(new ExplanationAction(question), new RequestCallback<Boolean>() {
            @Override
            public void onFail(RequestCallback.RequestError error) {
                showToast(error.getMessage());
            }

            @Override
            public void onSuccess(Boolean isSuccess) {
            }
        });

    }

    @Override
    public void onClick(View view) {
        // A click counts only on the I-will bar and only while a question is bound.
        if (view.getId() == R.id.rl_question_is_ok && question != null) {
            readArguments();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isLoaded mirrors the page's visibility and gates both the guide and onSubmitClick;
        // startTime restarts each time the page becomes visible.
        this.isLoaded = isVisibleToUser;
        if (isVisibleToUser) {
            this.startTime = System.currentTimeMillis();

        }
        if (param == null || question != null) {
            return;
        }

    }

}
