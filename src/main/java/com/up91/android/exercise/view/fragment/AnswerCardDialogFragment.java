/*
 * Shows the answer card as a full-screen dialog that slides in from the bottom, with one entry per
 * question and its answer state. afterCreate reads the arguments written by newInstance, then
 * finds views, binds clicks and builds the list from the data policy's state map. Submitting hands
 * off to the policy's doCommit, and the dialog closes when a COMMIT_USER_ANSWER event arrives. In
 * the two explain modes the submit button is hidden, and in wrong-answer explain mode only
 * questions not marked RIGHT are listed.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.view.adapter.AnswerCardAdapter;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.exercise.IDataPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnswerCardDialogFragment extends AssistDialogFragment implements View.OnClickListener {

    private IDataPolicy dataPolicy;
    private int totalCount;
    /**
     * Keys are zero-based question positions written as decimal strings, such as "0", "1" and "2".
     */
    private HashMap<String, AnswerState> answerStateMap;
    private int currentPosition;

    private ListView answerListView;
    private AnswerCardAdapter adapter;
    private List<Object> adapterData;
    private TextView submitButton;

    private ExerciseType exerciseType;

    private RelativeLayout headerLayout;
    private ImageButton backButton;

    private AdapterView.OnItemClickListener itemClickListener = new AnswerCardItemClickListener(this);

    /**
     * IDataPolicy goes through putSerializable, so any policy passed here must be serializable for
     * the arguments to survive recreation.
     */
    public static AnswerCardDialogFragment newInstance(ExerciseType exerciseType,
                                                       IDataPolicy dataPolicy,
                                                       int totalCount,
                                                       int currentPosition) {
        AnswerCardDialogFragment instance = new AnswerCardDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXERCISE_TYPE", exerciseType);
        bundle.putSerializable("ANSWER_CARD_DATA_POLICY", dataPolicy);
        bundle.putInt("ANSWER_CARD_QUESTION_TOTAL_COUNT", totalCount);
        bundle.putInt("ANSWER_CARD_CURRENT_POSITION", currentPosition);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * 更新答题卡
     * @param items
     */
    private void updateAnswerCard(List<AnswerCardFragment.AnswerCardItem> items) {
        // The adapter holds a reference to adapterData, so clearing and refilling the same list
        // and then calling notifyDataSetChanged is what refreshes an existing adapter.
        if (adapterData != null) {
            adapterData.clear();
        } else {
            adapterData = new ArrayList<Object>();
        }
        // The whole item list goes in as a single element, so adapterData always has size one
        // after this call.
        adapterData.add(items);
        if (adapter == null) {
            adapter = new AnswerCardAdapter(getActivity(), exerciseType, adapterData, itemClickListener);
            answerListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes the dialog once answers are committed, so onClick does not dismiss after doCommit.
     */
    @ReceiveEvents(name = "COMMIT_USER_ANSWER")
    private void commitUserAnswer() {
        dismiss();
    }

    private boolean readArguments() {
        Bundle bundle = getArguments();
        dataPolicy = (IDataPolicy) bundle.getSerializable("ANSWER_CARD_DATA_POLICY");
        totalCount = bundle.getInt("ANSWER_CARD_QUESTION_TOTAL_COUNT");
        exerciseType = (ExerciseType) bundle.getSerializable("EXERCISE_TYPE");
        currentPosition = bundle.getInt("ANSWER_CARD_CURRENT_POSITION");
        // With no policy, afterCreate skips all view setup and the dialog shows the bare layout.
        return dataPolicy != null;
    }

    private void bindClickListeners() {
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void loadAnswerCardData() {
        List<AnswerCardFragment.AnswerCardItem> items = new ArrayList<AnswerCardFragment.AnswerCardItem>();
        adapterData = new ArrayList<Object>();
        // The map is fetched from the policy only once and reused on later loads.
        if (answerStateMap == null && dataPolicy != null) {
            answerStateMap = dataPolicy.getAnswerStateMap();
        }

        if (answerStateMap != null) {
            // For example, with totalCount 3 in RACE_WRONG_EXPLAIN, "0" mapped to RIGHT and "1" to
            // another state, index 0 is skipped, 1 is kept and 2 is also kept because its missing
            // entry gives a null state.
            for(int i = 0; i < totalCount; i++) {
                AnswerState answerState = answerStateMap.get(String.valueOf(i));
                AnswerCardFragment.AnswerCardItem item = new AnswerCardFragment.AnswerCardItem();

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

                // The flag is set after the item was added, which still works because the list
                // holds the same object; a skipped RIGHT question never reaches here, so no entry
                // is marked current.
                if (i == currentPosition) {
                    item.isCurrent = true;
                }
            }
        }

        updateAnswerCard(items);

        // Explain modes only review answers, so the submit action is removed.
        if (exerciseType == ExerciseType.RACE_WRONG_EXPLAIN || exerciseType ==
                                                               ExerciseType.RACE_ALL_EXPLAIN) { // 隐藏提交按钮
            submitButton.setVisibility(View.GONE);
        }
    }

    private void findViews() {
        answerListView = (ListView) getView().findViewById(R.id.lv_answer_card);
        submitButton = (TextView) getView().findViewById(R.id.tv_submit);

        headerLayout = (RelativeLayout) getView().findViewById(R.id.layout_header);
        // The layout is shared with AnswerCardFragment; the header with the back button is made
        // visible only in this dialog form.
        headerLayout.setVisibility(View.VISIBLE);
        backButton = (ImageButton) getView().findViewById(R.id.ib_back);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views must be found before listeners are bound and data loaded, since both steps use
        // them.
        if (readArguments()) {
            findViews();
            bindClickListeners();
            loadAnswerCardData();
        }
    }

    @Override
    protected int getWindowAnimationStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer_sheet;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.tv_submit) {
            if (dataPolicy != null) {
                dataPolicy.doCommit(getActivity(), totalCount);
            }
        } else if (id == R.id.ib_back) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built; 0 selects the
        // normal dialog style.
        setStyle(0, R.style.Transparent_full_screen);
    }
}
