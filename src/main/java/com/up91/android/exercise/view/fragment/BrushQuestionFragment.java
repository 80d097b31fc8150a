/*
 * Shows one brush question as a pager page. showQuestion fills a header with the question's
 * position among all ids, its type and its shared body, and fills a GroupQuestionAdapter list; the
 * visibility hint decides when the multi-choice guide appears. When an answer for this page's
 * question is reported, the page marks the answer as changed and updates the question's right and
 * change flags for non-subjective questions. It then saves both and posts UPDATE_MENU_DATA so the
 * exercise fragment recounts. Showing the explanation posts a header timer event and, on success,
 * marks the answer as committed in memory and in the store.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.ExplanationAction;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.question.SubQuestion;
import com.up91.android.exercise.util.html.QuestionTextRenderer;
import com.up91.android.exercise.view.adapter.GroupQuestionAdapter;
import com.up91.android.exercise.view.common.GuideHelper;
import com.up91.android.exercise.view.exercise.QuestionParam;

import java.util.List;

/**
 * 刷题界面每道题的UI界面
 */
public class BrushQuestionFragment extends BaseQuestionFragment
{

    /**
     * 功能描述: 刷题页面初始化
     *
     * @param param 题目参数包装类
     * @return BrushQuestionFragment
     */
    public static BrushQuestionFragment newInstance(QuestionParam param)
    {
        BrushQuestionFragment fragment = new BrushQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXERCISE_CONTAINER", param);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void showExplanation()
    {
        // The timer event is posted before the request, so it fires whether or not the request
        // succeeds.
        EventBus.post("UPDATE_HEADER_TIMER");
        sendRequest(new ExplanationAction(question), new RequestCallback<Boolean>()
        {

            @Override
            public void onFail(RequestCallback.RequestError error)
            {
                // A failure only shows the message, and the commit flags stay unchanged.
                showToast(error.getMessage());
            }

            @Override
            public void onSuccess(Boolean data)
            {
                question.getUserAnswer().setIsCommit(true);
                // The stored answer is marked too, so leaving the brush does not send it again;
                // it is read afresh, as a redo of the question may have saved it since
                UserAnswer stored = ExerciseDao.findUserAnswer(question.getQuestionId(), question.getSerialId());
                // If no stored row is found, only the in-memory answer is marked.
                if (stored != null)
                {
                    stored.setIsCommit(true);
                    stored.save();
                }
            }

        });
    }

    @Override
    protected void initData()
    {
        // Loading this page's data is handed to SubmitAnswerTask.
        new SubmitAnswerTask(this).execute();
    }

    @ReceiveEvents(name = "UPDATE_SUBJECT_ANSWER_DATA")
    final void updateBrushQuestionData(int questionId)
    {
        // Every page receives the event, and only the page whose question id matches acts on it.
        if (this.questionId == questionId)
        {
            if (!question.isHasDone())
            {
                question.setHasDone(true);
            }
            // The answer row is saved with its change flag, so the exercise fragment's
            // isAnswerChange queries include it.
            question.getUserAnswer().setAnswerChange(true);
            question.getUserAnswer().save();
            // Subjective questions keep their earlier isHasRight, which the exercise fragment
            // compares with the new state.
            if (!question.isSubjectQuestion())
            {
                // isAnswerChange becomes true only when the right flag flips, from wrong to right
                // or right to wrong. A repeat of the same result sets it false, and any state
                // other than RIGHT or WRONG leaves both flags untouched.
                if (AnswerState.RIGHT == question.getUserAnswer().getAnswerState())
                {
                    if (!question.isHasRight())
                    {
                        question.setHasRight(true);
                        question.setIsAnswerChange(true);
                    }
                    else
                    {
                        question.setIsAnswerChange(false);
                    }
                }
                else if (AnswerState.WRONG == question.getUserAnswer().getAnswerState())
                {
                    if (question.isHasRight())
                    {
                        question.setHasRight(false);
                        question.setIsAnswerChange(true);
                    }
                    else
                    {
                        question.setIsAnswerChange(false);
                    }
                }
            }
            // The question is saved before the event is posted, so the listener's count and later
            // queries see the new flags.
            question.save();
            EventBus.post("UPDATE_MENU_DATA", question);
            commitButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showQuestion(QuestionParam param, final Question question)
    {
        super.showQuestion(param, question);
        showContent();
        this.question = question;
        // The header and list are built only while attached and with a non-null question.
        if (getActivity() != null && question != null)
        {
            // The guide appears here only when the page is visible, the header flag is still set
            // and explanations are hidden; clearing the flag stops a repeat from this path.
            if (isLoaded && isHeaderShown && !this.param.getShowPolicy().isShowExplanation())
            {
                GuideHelper.showMultiChoiceGuide(getActivity(), question.getBaseQuestionType());
                isHeaderShown = false;
            }

            updateQuestionHeader(question);

            questionAdapter = new GroupQuestionAdapter(getActivity(), param, question, onItemClickListener);
            questionList.setAdapter(questionAdapter);
            updateCommitButton();
        }

        // Notes that were fetched before are loaded again; otherwise the note data is fetched.
        if (this.question.isHasGetNoteData())
        {
            loadNotes();
        }
        else
        {
            loadNoteData();
        }
    }

    private void updateQuestionHeader(Question question)
    {
        commitButton.setText(getText(R.string.check_question_answer));
        getView().findViewById(R.id.rl_header).setVisibility(View.VISIBLE);
        // The position is the 1-based index of this question among all ids, so an id missing from
        // the list shows 0.
        positionText.setText("" + (param.getAllQuestionIds().indexOf(questionId) + 1));
        totalText.setText("/" + param.getAllQuestionIds().size());
        questionTypeText.setText(QuestionType.getTypeName(question.getBaseQuestionType()));
        // Groups render their complex body only when it is non-empty. Other questions render the
        // body of their first sub-question.
        if (question.isGroup())
        {
            if (!TextUtils.isEmpty(question.getComplexBody()))
            {
                QuestionTextRenderer.render(complexText, 0, question.getComplexBody(),
                        getActivity(), true);
            }
        }
        else
        {
            List<SubQuestion> subQuestionList = question.getSubQuestions();
            if (subQuestionList != null)
            {
                QuestionTextRenderer.render(complexText, 0, subQuestionList.get(0).getBody(),
                        getActivity(), true);
            }
        }
    }

    @Override
    protected void onSubmitClick()
    {
        // Nothing happens before a question is shown.
        if (question == null)
        {
            return;
        }

        if (question.isGroup())
        {
            // For a group at the top of the list, the group panel is collapsed and hidden. Further
            // down it is shown if hidden, and the group guide is tried until its call returns
            // true.
            if (questionList.getFirstVisiblePosition() == 0)
            {
                toggleGroup(false);
                setGroupVisible(false);
            }
            else
            {
                if (groupLayout.getVisibility() != View.VISIBLE)
                {
                    setGroupVisible(true);
                    if (!param.getShowPolicy().isShowExplanation() && !isSubjective)
                    {
                        isSubjective = GuideHelper.showGroupPointGuide(getActivity(), question.getBaseQuestionType());
                    }
                }
            }
        }
        else
        {
            // For a single question, the header line is hidden at the top of the list and shown
            // further down while the group panel is not visible.
            if (questionList.getFirstVisiblePosition() == 0)
            {
                headerLine.setVisibility(View.GONE);
            }
            else
            {
                if (groupLayout.getVisibility() != View.VISIBLE)
                {
                    headerLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // isLoaded follows visibility, and showQuestion checks it before showing the guide.
        isLoaded = isVisibleToUser;
        if (isVisibleToUser)
        {
            // The start time is reset each time the page becomes visible.
            startTime = System.currentTimeMillis();
        }
        // Once the param and question are loaded, becoming visible shows the multi-choice guide
        // unless explanations are shown.
        if (param != null && question != null && isVisibleToUser && !param
                .getShowPolicy().isShowExplanation())
        {
            GuideHelper.showMultiChoiceGuide(getActivity(), question.getBaseQuestionType());
            isHeaderShown = false;

        }
    }
}
