/*
 * Lets the user page through the questions of their notes, on top of BaseExerciseFragment.
 * initArguments reads the starting question id, the id list and an ad flag from the arguments, and
 * sets up a ComQuestionExercise in note mode. loadQuestions sends a RemoveNotes request with those
 * ids; on success showQuestions builds the pager, title bar and indicator, and on failure the
 * empty state shows. doBack sends ExitNoteExerciseAction and finishes the activity whether that
 * succeeds or fails.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.action.ExitNoteExerciseAction;
import com.up91.android.exercise.action.RemoveNotes;
import com.up91.android.exercise.view.adapter.ExercisePagerAdapter;
import com.up91.android.exercise.view.exercise.ComQuestionExercise;
import com.up91.android.exercise.view.exercise.ExerciseType;

import java.util.ArrayList;

/**
 * 刷题容器界面
 */
public class MyNoteExerciseFragment extends BaseExerciseFragment {

    private int questionId;
    /**
     * When true, showQuestions does not load the advertisement.
     */
    private boolean hasLoadedAd;

    public static MyNoteExerciseFragment newInstance(Bundle bundle) {
        MyNoteExerciseFragment fragment = new MyNoteExerciseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void doBack() {
        // The loading view covers the content while the exit request runs.
        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        ExitNoteExerciseAction action = new ExitNoteExerciseAction();
        sendRequest(action, new RequestCallback<None>() {
            @Override
            public void onFail(RequestError error) {
                showToast(error.getMessage());
                // The activity finishes after a failure too, once the error message is shown.
                getActivity().finish();
            }

            @Override
            public void onSuccess(None result) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onPrepared() {
    }

    @Override
    protected boolean initArguments() {
        Bundle args = getArguments();
        // Without arguments nothing is read and false is returned.
        if (args == null) {
            return false;
        }
        questionId = args.getInt("QUESTION_ID");
        // "QUESTION_IDS" must hold an ArrayList of Integer; if the key is missing, addAll gets
        // null and throws.
        questionIds.addAll((ArrayList<Integer>) args.getSerializable("QUESTION_IDS"));
        hasLoadedAd = args.getBoolean("has_load_advertisement");
        // Every note page uses the RACE_ALL_EXPLAIN exercise type.
        questionExercise = new ComQuestionExercise(ExerciseType.RACE_ALL_EXPLAIN);
        questionExercise.setIsMyNoteType(true);
        return true;
    }

    @Override
    protected void loadQuestions() {
        RemoveNotes action = new RemoveNotes(questionId, (ArrayList) questionIds);
        sendRequest(action, new RequestCallback<None>() {
            @Override
            public void onFail(RequestError error) {
                MyNoteExerciseFragment.this.showEmptyState();
            }

            @Override
            public void onSuccess(None none) {
                showQuestions();
            }
        });
    }

    @Override
    protected void onSetupViews() {
    }

    @Override
    protected void showQuestions() {
        setupAdapter();
        initTitleBar();
        updateIndicator(currentPosition);
        tipView.setVisibility(View.GONE);
        setFavouriteBg();
        if (!hasLoadedAd) {
            loadAdvertisement();
        }
    }

    @Override
    protected void setupAdapter() {
        // The first call builds the adapter, sets the total count and jumps to the page of
        // questionId. Later calls only refresh the adapter. Example: ids [12, 30, 45] with
        // questionId 30 open on page 1.
        if (pagerAdapter == null) {
            pagerAdapter = new ExercisePagerAdapter(getActivity(), getChildFragmentManager(),
                    new MyNoteQuestionExerciseFragment(), questionIds, questionExercise.getShowPolity());
            totalCount = questionIds.size();
            pagerAdapter.setTotalCount(totalCount);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(questionIds.indexOf(questionId));
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }
}
