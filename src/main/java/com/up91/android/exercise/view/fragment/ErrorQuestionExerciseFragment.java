/*
 * Runs a practice session over the wrong questions of one knowledge node, built on
 * BaseExerciseFragment. initArguments reads the ErrowQuestionKnowledge and takes the question type
 * and catalog id from it. loadQuestions clears local exercise data, then fetches the question ids,
 * serial id and error-question list. setupAdapter hands these to an ExercisePagerAdapter whose
 * pages are ErrorQuestionFragment. loadNextKnowledge moves to the next node in the knowledge's
 * node list and reloads in place, and doBack reports the exit with the session's serial id before
 * finishing the activity.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.ExitExerciseAction;
import com.up91.android.exercise.action.FetchErrorQuestion;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.ErrorQuestion;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;
import com.up91.android.exercise.service.model.request.RequestErrorQuestion;
import com.up91.android.exercise.view.adapter.ExercisePagerAdapter;
import com.up91.android.exercise.view.exercise.ComQuestionExercise;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;

import java.util.List;

public class ErrorQuestionExerciseFragment extends BaseExerciseFragment {
    private ErrowQuestionKnowledge knowledge;
    private int questionType;
    private int catalogId;

    /**
     * Both are filled by a successful fetch; the list goes to the adapter, and serialId names the
     * session in the exit request and on the adapter.
     */
    List<ErrorQuestion> errorQuestionList;
    String serialId;

    public static ErrorQuestionExerciseFragment newInstance(Bundle args) {
        ErrorQuestionExerciseFragment f = new ErrorQuestionExerciseFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected void doBack() {
        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        // The loading view shows while the exit request runs; the activity finishes on both
        // outcomes, but local answers are deleted only after success.
        sendRequest(new ExitExerciseAction(this.serialId), new RequestCallback<None>() {

            @Override
            public void onFail(RequestCallback.RequestError error) {
                showToast(error.getMessage());
                getActivity().finish();
            }

            @Override
            public void onSuccess(None result) {
                ExerciseDao.deleteUserAnswers();
                getActivity().finish();
            }

        });
    }

    @Override
    protected boolean initArguments() {
        Bundle args = getArguments();

        // Returning false tells the base class there are no arguments, so nothing is derived from
        // them.
        if (args == null) {
            return false;
        }
        this.knowledge = (ErrowQuestionKnowledge) args.getSerializable("ERROR_QUESTION_KNOWLEDGE");
        this.questionType = this.knowledge.getType();
        this.catalogId = this.knowledge.getCatalogId();
        questionExercise = new ComQuestionExercise();

        return true;
    }

    @Override
    protected void loadQuestions() {

        // Notes, exercise data and answers left from an earlier session are cleared before
        // fetching, so new pages start without that state.
        ExerciseDao.deleteNotes();
        ExerciseDao.clearExerciseData();
        ExerciseDao.deleteUserAnswers();
        sendRequest(new FetchErrorQuestion(this.questionType, this.catalogId), new RequestCallback<RequestErrorQuestion>() {
            @Override
            public void onFail(RequestCallback.RequestError error) {
                showEmptyState();
            }

            @Override
            public void onSuccess(RequestErrorQuestion result) {
                // A null result, a null id list or an empty id list all show the empty state and
                // leave the previous ids as they were.
                if (result == null || result.getQuestionIds() == null || result.getQuestionIds().size() <= 0) {
                    showEmptyState();
                    return;
                }
                errorQuestionList = result.getErrorQuestionList();
                serialId = result.getSerialId();
                // The shared list is cleared and refilled rather than replaced, keeping the same
                // object that setupAdapter hands to the adapter.
                questionIds.clear();
                questionIds.addAll(result.getQuestionIds());
                totalCount = questionIds.size();
                questionExercise.setQuestionIds(questionIds);
                showQuestions();
            }
        });
    }

    @Override
    protected void setupAdapter() {
        // The adapter is built only once; later reloads, such as from loadNextKnowledge, only push
        // fresh ids, count, serial id and error list into it.
        if (pagerAdapter == null) {
            pagerAdapter = new ExercisePagerAdapter(getActivity(), getChildFragmentManager(), new
                    ErrorQuestionFragment(), questionIds, questionExercise.getShowPolity());
        }
        pagerAdapter.setQuestionIds(questionIds);
        pagerAdapter.setTotalCount(totalCount);
        pagerAdapter.setSerialId(serialId);
        pagerAdapter.setErrorQuestions(errorQuestionList);
        pagerAdapter.setNextKnowledgeTitle(knowledge.getNextKnowledgeTitle());
        pagerAdapter.setLastKnowledge(knowledge.isLastKnowledge());
        viewPager.setAdapter(pagerAdapter);

        // On the last knowledge the next-title text is hidden and the submit button is restyled;
        // otherwise the next title is formatted into the hint.
        if (knowledge.isLastKnowledge()) {
            nextKnowledgeText.setVisibility(View.GONE);
            submitButton.setBackgroundResource(ThemeHelper.resolveThemeAttr(R.attr.btn_submit_answer_selector));
            submitButton.setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_note_has_zan));
        } else {
            nextKnowledgeText.setText(String.format(getString(R.string.next_knowledge_title), knowledge.getNextKnowledgeTitle()));
        }
    }

    @Override
    protected void onSetupViews() {
        titleText.setText(knowledge.getTitle());
    }

    @Override
    protected void loadNextKnowledge() {
        List<ErrowQuestionKnowledge> levelDatas = knowledge.getNodeLevelData();
        // Advances only when a further node exists: the first entry is copied into the current
        // knowledge and removed from the list, and then type, catalog and title follow the new
        // node.
        if (levelDatas != null && levelDatas.size() > 0) {

            showFinishView(false);
            // Cleared so that the fetch for the new node supplies its own session id.
            serialId = "";
            knowledge.cloneData(levelDatas.get(0));
            levelDatas.remove(0);
            this.catalogId = knowledge.getCatalogId();
            this.questionType = knowledge.getType();
            titleText.setText(knowledge.getTitle());
            setContentVisible(false);
            reloadExercise();
        }
    }

    @Override
    public void onPrepared() {
    }
}
