/*
 * Shows one collected question inside the collection pager, built from a QuestionParam stored in
 * its arguments. When the base class supplies a loaded question, it sets the header, stem,
 * sub-question adapter, commit button and notes. The private overload also rebuilds the cache key
 * and reads the cached SpCollectQuestion from the same "COLLECTION_QUESTION" store used by
 * CollectExerciseFragment. Commit-button clicks toggle the group layout and header line by list
 * scroll, but only while the page is visible. showExplanation sends an ExplanationAction and
 * suppresses toasts for one known error message.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.ExplanationAction;
import com.up91.android.exercise.util.html.QuestionTextRenderer;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.question.SpCollectQuestion;
import com.up91.android.exercise.service.model.question.SubQuestion;
import com.up91.android.exercise.view.adapter.GroupQuestionAdapter;
import com.up91.android.exercise.view.common.GuideHelper;
import com.up91.android.exercise.view.common.ServerClock;
import com.up91.android.exercise.view.exercise.QuestionParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏题
 */
public class CollectQuestionFragment extends BaseQuestionFragment {
    public static CollectQuestionFragment newInstance(QuestionParam param) {
        CollectQuestionFragment fragment = new CollectQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXERCISE_CONTAINER", param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reopened and re-read on every call to the private showQuestion.
     */
    ObjectCache<String, SpCollectQuestion> cache;
    String cacheKey;
    SpCollectQuestion cachedCollect;

    /**
     * Unlike the position, the total comes from param.getTotalCount() rather than from the size of
     * the ID list. A non-group stem is rendered only when the sub-question list is not null.
     */
    private void showQuestion(Question question) {
        getView().findViewById(R.id.rl_header).setVisibility(View.VISIBLE);
        positionText.setText(String.valueOf(param.getAllQuestionIds().indexOf(questionId) + 1));
        totalText.setText("/" + param.getTotalCount());
        questionTypeText.setText(QuestionType.getTypeName(question.getBaseQuestionType()));
        if (question.isGroup()) {
            if (!TextUtils.isEmpty(question.getComplexBody())) {
                QuestionTextRenderer.render(complexText, 0, question.getComplexBody(), getActivity(), true);
            }
        } else {
            List<SubQuestion> subQuestions = question.getSubQuestions();
            if (subQuestions != null) {
                QuestionTextRenderer.render(complexText, 0, subQuestions.get(0).getBody(), getActivity(), true);
            }
        }
        int courseId = AssistModule.INSTANCE.getUserState().getCourseId();
        String userId = AssistModule.INSTANCE.getUserState().getUserId();
        // The key has the same prefix and the same user and course parts as the exercise
        // fragment's key, but ends with ServerClock.screenHeight. For example, user 7, course 3
        // and screenHeight 12 give "COLLECTION_QUESTION_7_3_12".
        cacheKey = new StringBuffer("COLLECTION_QUESTION")
                .append("_")
                .append(String.valueOf(userId))
                .append("_")
                .append(String.valueOf(courseId))
                .append("_")
                .append(String.valueOf(ServerClock.screenHeight))
                .toString();
        cache = new ObjectCache<String, SpCollectQuestion>(getActivity(), "COLLECTION_QUESTION", SpCollectQuestion.class);
        cachedCollect = cache.get(cacheKey);
    }

    @Override
    protected void showQuestion(QuestionParam params, final Question question) {
        super.showQuestion(params, question);
        showContent();

        this.question = question;
        if(getActivity() == null || question == null){
            return;
        }

        if (isLoaded && isHeaderShown && !param.getShowPolicy().isShowExplanation()) {
            GuideHelper.showMultiChoiceGuide(getActivity(), question.getBaseQuestionType());
            isHeaderShown = false;
        }

        showQuestion(question);
        questionAdapter = new GroupQuestionAdapter(getActivity(), params, question, onItemClickListener);
        questionList.setAdapter(questionAdapter);

        // Hides the button after the explanation and always for single-choice questions. It is
        // enabled explicitly only when an answer has been given.
        if (this.question.getUserAnswer().isShowExplanation()) {
            commitButton.setVisibility(View.GONE);
        } else if (this.question.getUserAnswer().getAnswerState() != AnswerState.NONE
                && !QuestionType.isSingleChoice(this.question.getBaseQuestionType())) {
            commitButton.setVisibility(View.VISIBLE);
            commitButton.setEnabled(true);
        } else {
            if (!QuestionType.isSingleChoice(this.question.getBaseQuestionType())) {
                commitButton.setVisibility(View.VISIBLE);
            } else {
                commitButton.setVisibility(View.GONE);
            }
        }

        if (this.question.isHasGetNoteData()) {
            loadNotes();
        } else {
            loadNoteData();
        }
    }

    @Override
    protected void initData() {
        new CollectQuestionSaveTask(this).execute();
    }

    @Override
    protected void onSubmitClick() {
        if (!isLoaded) {
            return;
        }

        if (question == null) {
            return;
        }

        if (question.isGroup()) {
            if (questionList.getFirstVisiblePosition() == 0) {
                toggleGroup(false);
                setGroupVisible(false);
            } else {
                if (groupLayout.getVisibility() != View.VISIBLE) {
                    setGroupVisible(true);
                }
            }
        } else {
            if (questionList.getFirstVisiblePosition() == 0) {
                headerLine.setVisibility(View.GONE);
            } else {
                if (groupLayout.getVisibility() != View.VISIBLE) {
                    headerLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void showExplanation() {
        UserAnswer userAnswer = question.getUserAnswer();
        List<String> saveCollect = new ArrayList<String>();
        for (UserAnswer.SubUserAnswer subUserAnswer : userAnswer.getSubUserAnswers()) {
            saveCollect.add(subUserAnswer.getAnswer());
        }
        sendRequest(new ExplanationAction(question), new RequestCallback<Boolean>() {
            @Override public void onSuccess(Boolean aBoolean) {

            }

            // A failure stays silent when its message is null or contains the
            // save_collect_result_error text; any other message is shown as a toast.
            @Override public void onFail(RequestCallback.RequestError e) {
                if (e.getMessage() != null && !e.getMessage().contains(getString(R.string.save_collect_result_error))) {
                    showToast(e.getMessage());
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isLoaded = isVisibleToUser;
        if (isVisibleToUser) {
            startTime = System.currentTimeMillis();
        }
        if (param != null && question == null) {
        }
    }
}
