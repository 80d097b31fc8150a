/*
 * Shows one question of a wrong-answer clearing session inside a pager, built from a QuestionParam
 * stored in its arguments. When the base class hands it a loaded question, it fills the header,
 * the stem text, the sub-question list adapter and the commit button from that question and its
 * user answer, then loads notes. Font-size events rebuild the list and stem size, and
 * commit-button clicks show or hide the group and header line depending on scroll position.
 * setUserVisibleHint keeps isLoaded and startTime in step with page visibility, and both it and
 * showQuestion may show a guide. initData starts a CleanErrorSaveTask, and explanation requests go
 * through ExplanationAction.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.view.appearance.FontHelper;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.ExplanationAction;
import com.up91.android.exercise.util.html.QuestionTextRenderer;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.view.adapter.GroupQuestionAdapter;
import com.up91.android.exercise.view.common.GuideHelper;
import com.up91.android.exercise.view.exercise.QuestionParam;

/**
 * 清除错题
 */
public class CleanErrorQuestionFragment extends BaseQuestionFragment {
    /**
     * The param goes into the arguments Bundle under "EXERCISE_CONTAINER" rather than into a
     * constructor, so it survives when the system recreates the fragment.
     */
    public static CleanErrorQuestionFragment newInstance(QuestionParam param) {
        CleanErrorQuestionFragment fragment = new CleanErrorQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXERCISE_CONTAINER", param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The position is the 1-based index of questionId among all question IDs. For example, the
     * third ID of ten shows "3" and "/10". An ID that is not in the list gives indexOf -1 and
     * shows "0". Group questions render the shared complex body, and only when it is non-empty;
     * other questions render the first sub-question's body into the same complexText view.
     */
    private void showQuestion(Question question) {
        commitButton.setText(getText(R.string.check_question_answer));
        getView().findViewById(R.id.rl_header).setVisibility(View.VISIBLE);
        positionText.setText(String.valueOf(param.getAllQuestionIds().indexOf(questionId) + 1));
        totalText.setText("/" + param.getAllQuestionIds().size());
        questionTypeText.setText(QuestionType.getTypeName(question.getBaseQuestionType()));
        if (question.isGroup()) {
            if (!TextUtils.isEmpty(question.getComplexBody())) {
                QuestionTextRenderer.render(complexText, 0, question.getComplexBody(), getActivity(), true);
            }
        } else {
            // Non-group questions need at least one sub-question, or get(0) throws.
            QuestionTextRenderer.render(complexText, 0, question.getSubQuestions().get(0).getBody(), getActivity(), true);
        }
    }

    /**
     * Runs when "UPDATE_FONT_SIZE" is posted on the event bus. The global font index is set first,
     * so both the adapter rebind and the complexText size read the new value.
     */
    @ReceiveEvents(name = "UPDATE_FONT_SIZE")
    private void updateFontSize(int index) {
        FontHelper.setFontIndex(index);
        //刷新各个小题、小节的字体大小
        if (questionAdapter != null) {
            questionAdapter.notifyDataSetChanged();
        }
        complexText.setTextSize(FontHelper.getFontSize(getActivity(), R.styleable.FontSize_font_size_16));
    }

    /**
     * The order matters: super runs first, then the content is shown, then the question is stored
     * for later clicks and explanation requests. The multi-choice guide appears only while the
     * page is visible (isLoaded), isHeaderShown is still set and explanation mode is off. Clearing
     * the flag stops the guide from repeating on later calls.
     */
    @Override
    protected void showQuestion(QuestionParam params, final Question question) {
        super.showQuestion(params, question);
        showContent();

        this.question = question;
        if (getActivity() != null && question != null) {

            if (isLoaded && isHeaderShown && !param.getShowPolicy().isShowExplanation()) {
                GuideHelper.showMultiChoiceGuide(getActivity(), question.getBaseQuestionType());
                isHeaderShown = false;
            }

            showQuestion(question);
            questionAdapter = new GroupQuestionAdapter(getActivity(), params, question, onItemClickListener);
            questionList.setAdapter(questionAdapter);

            // The commit button is hidden once the explanation is shown and is always hidden for
            // single-choice questions. Other types show it, and it is explicitly enabled only when
            // the answer state is not NONE.
            if (this.question.getUserAnswer().isShowExplanation()) {
                commitButton.setVisibility(View.GONE);
            } else if (this.question.getUserAnswer().getAnswerState() != AnswerState.NONE && !QuestionType.isSingleChoice(this.question.getBaseQuestionType())) {
                commitButton.setVisibility(View.VISIBLE);
                commitButton.setEnabled(true);
            } else {
                if (!QuestionType.isSingleChoice(this.question.getBaseQuestionType())) {
                    commitButton.setVisibility(View.VISIBLE);
                } else {
                    commitButton.setVisibility(View.GONE);
                }
            }
        }

        // Chooses between loadNotes and loadNoteData by the question's isHasGetNoteData flag.
        if (this.question.isHasGetNoteData()) {
            loadNotes();
        } else {
            loadNoteData();
        }
    }

    @Override
    protected void initData() {
        // Runs a CleanErrorSaveTask that is given this fragment.
        new CleanErrorSaveTask(this).execute();
    }

    @Override
    protected void onSubmitClick() {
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
                    if (!param.getShowPolicy().isShowExplanation() && !isSubjective) {
                        isSubjective = GuideHelper.showGroupPointGuide(getActivity(), question.getBaseQuestionType());
                    }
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
        // UPDATE_HEADER_TIMER is posted before the request is sent. Success needs no action here,
        // and a failure only shows the error message as a toast.
        EventBus.post("UPDATE_HEADER_TIMER");
        sendRequest(new ExplanationAction(question), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
            }

            @Override
            public void onFail(RequestCallback.RequestError e) {
                showToast(e.getMessage());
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
        if (param != null && question != null) {
            if (isVisibleToUser && !param.getShowPolicy().isShowExplanation()) {
                GuideHelper.showMultiChoiceGuide(getActivity(), question.getBaseQuestionType());
                isHeaderShown = false;
            }
        }
    }
}
