/*
 * Shows the answer card embedded as a page rather than a dialog, with one entry per question and
 * its answer state. Setup in afterCreate follows the same order as the dialog version: read
 * arguments, find views, bind the submit click, then load. Each time the page becomes visible it
 * re-reads the answer-state map from the data policy and rebuilds the list, so answers given
 * elsewhere show up. Submitting calls the policy's doCommit, and in wrong-answer explain mode only
 * questions not marked RIGHT are listed.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.view.adapter.AnswerCardAdapter;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.exercise.IDataPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnswerCardFragment extends AssistFragment implements View.OnClickListener{

    private IDataPolicy dataPolicy;
    private int totalCount;
    private HashMap<String, AnswerState> answerStateMap;
    private int currentPosition;

    private ListView answerListView;
    private AnswerCardAdapter adapter;
    private List<Object> adapterData;
    private TextView submitButton;

    private ExerciseType exerciseType;

    /**
     * Built at field initialisation with this, so the listener is tied to this fragment instance.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AnswerCardFragmentItemClickListener(this);

    /**
     * 更新答题卡
     * @param items
     */
    private void updateAnswerCard(List<AnswerCardItem> items) {
        if (adapterData != null) {
            adapterData.clear();
        } else {
            adapterData = new ArrayList<Object>();
        }
        // The full item list is the single element the adapter renders.
        adapterData.add(items);
        if (adapter == null) {
            adapter = new AnswerCardAdapter(getActivity(), exerciseType, adapterData, itemClickListener);
            answerListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The commit event is received here but needs no action, because this page stays in place
     * after submitting.
     */
    @ReceiveEvents(name = "COMMIT_USER_ANSWER")
    private void commitUserAnswer() {
    }

    private boolean readArguments() {
        Bundle bundle = getArguments();
        dataPolicy = (IDataPolicy) bundle.getSerializable("ANSWER_CARD_DATA_POLICY");
        totalCount = bundle.getInt("ANSWER_CARD_QUESTION_TOTAL_COUNT");
        exerciseType = (ExerciseType) bundle.getSerializable("EXERCISE_TYPE");
        currentPosition = bundle.getInt("ANSWER_CARD_CURRENT_POSITION");
        // A missing policy leaves the views unbound and the list empty.
        return dataPolicy != null;
    }

    private void bindClickListeners() {
        submitButton.setOnClickListener(this);
    }

    private void loadAnswerCardData() {
        List<AnswerCardItem> items = new ArrayList<AnswerCardItem>();
        adapterData = new ArrayList<Object>();
        if (answerStateMap == null && dataPolicy != null) {
            answerStateMap = dataPolicy.getAnswerStateMap();
        }

        if (answerStateMap != null) {
            // The index runs over all totalCount positions; positions without a map entry get a
            // null state and are still listed outside wrong-explain mode.
            for(int i = 0; i < totalCount; i++) {
                AnswerState answerState = answerStateMap.get(String.valueOf(i));
                AnswerCardItem item = new AnswerCardItem();
                if (exerciseType == ExerciseType.RACE_WRONG_EXPLAIN) { // 错题解析 只显示错题
                    if (answerState == AnswerState.RIGHT) { // 不是错题
                        continue;
                    } else {
                        item.questionIndex = i;
                        item.answerState = answerState;
                        items.add(item);
                    }
                } else {
                    item.questionIndex = i;
                    item.answerState = answerState;
                    items.add(item);
                }

                // The current-question flag is set only on this first load; the refresh in
                // setUserVisibleHint does not set it.
                if (i == currentPosition) {
                    item.isCurrent = true;
                }
            }
        }

        updateAnswerCard(items);

        // Submitting makes no sense while only reviewing explanations, so the button is hidden.
        if (exerciseType == ExerciseType.RACE_WRONG_EXPLAIN || exerciseType == ExerciseType.RACE_ALL_EXPLAIN) { // 隐藏提交按钮
            submitButton.setVisibility(View.GONE);
        }
    }

    private void findViews() {
        answerListView = (ListView) getView().findViewById(R.id.lv_answer_card);
        submitButton = (TextView) getView().findViewById(R.id.tv_submit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer_sheet;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if (readArguments()) {
            findViews();
            bindClickListeners();
            loadAnswerCardData();
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.tv_submit) {
            if (dataPolicy != null) {
                dataPolicy.doCommit(getActivity(), totalCount);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A non-null policy is required; the map is fetched again each time, not taken from the
        // copy cached by loadAnswerCardData.
        if (isVisibleToUser && dataPolicy != null) { // 变为正在显示的fragment
            answerStateMap = dataPolicy.getAnswerStateMap();
            List<AnswerCardItem> items = new ArrayList<AnswerCardItem>();
            if (answerStateMap != null) {
                for(int i = 0; i < totalCount; i++) {
                    AnswerState answerState = answerStateMap.get(String.valueOf(i));
                    AnswerCardItem item = new AnswerCardItem();
                    if (exerciseType == ExerciseType.RACE_WRONG_EXPLAIN) { // 错题解析 只显示错题
                        if (answerState == AnswerState.RIGHT) { // 不是错题
                            continue;
                        } else {
                            item.questionIndex = i;
                            item.answerState = answerState;
                            items.add(item);
                        }
                    } else {
                        item.questionIndex = i;
                        item.answerState = answerState;
                        items.add(item);
                    }
                }
                // Runs only when the policy returns a map, so a null map leaves the previous list
                // on screen.
                updateAnswerCard(items);
            }
        }
    }

    /**
     * One answer-card entry; questionIndex is the zero-based question position, also used by
     * AnswerCardDialogFragment.
     */
    public static class AnswerCardItem {
        public int questionIndex;
        public AnswerState answerState;
        public boolean isCurrent = false;
    }
}
