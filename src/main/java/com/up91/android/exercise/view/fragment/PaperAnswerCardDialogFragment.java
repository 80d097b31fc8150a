/*
 * Shows an exam paper's answer card as a dialog, with question cells grouped under the paper's
 * part titles. newInstance stores every input in the arguments, and afterCreate reads them back
 * before finding views, wiring clicks and building the cards. One card is built per question index
 * from the data policy's answer states. Depending on the exercise type, the cards are then
 * filtered to wrong answers in a background task, filtered to subjective questions, or shown as
 * they are. Grouping relies on paperInfo's per-part question lists, which both filters shrink in
 * place so part sizes match the filtered cards. The submit button either posts a
 * COMMIT_USER_ANSWER event or hands the commit to the data policy.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.frame.db.query.KeyValueCondition;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.paper.PaperInfo;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.adapter.NoteAnswerAdapter;
import com.up91.android.exercise.view.common.ServerClock;
import com.up91.android.exercise.view.exercise.CommitDialogType;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.exercise.IDataPolicy;
import com.up91.android.exercise.view.fragment.AnswerCardFragment.AnswerCardItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperAnswerCardDialogFragment extends AssistDialogFragment implements
        View.OnClickListener {
    /**
     * Keyed by question index as a decimal string ("0", "1", ...) and filled lazily from
     * dataPolicy; an index with no entry gives its card a null state.
     */
    private HashMap<String, AnswerState> answerStateMap;
    private IDataPolicy dataPolicy;
    private int questionTotalCount;
    private int currentPosition;
    private ExerciseType exerciseType;
    /**
     * Its part titles and part-to-question-id map drive the grouping, and the filters edit those
     * map lists in place, so this object is changed by showing the card.
     */
    PaperInfo paperInfo;
    private boolean showScore;

    private ListView answerCardList;
    private TextView submitView;
    private RelativeLayout headerLayout;
    private ImageButton backButton;

    private NoteAnswerAdapter adapter;
    /**
     * Flat list handed to the adapter, alternating a part title String and that part's List of
     * AnswerCardItem; refreshAnswerCard refills this same instance so the adapter sees the change.
     */
    private List<Object> answerCardItems;
    protected AdapterView.OnItemClickListener itemClickListener = new PaperAnswerCardItemClickListener(this);

    public static PaperAnswerCardDialogFragment newInstance(ExerciseType exerciseType,
                                                            IDataPolicy dataPolicy, int questionTotalCount,
                                                            int currentPosition, PaperInfo paperInfo, boolean showScore) {
        PaperAnswerCardDialogFragment fragment = new PaperAnswerCardDialogFragment();
        // showScore is also kept in the arguments, so a fragment rebuilt from its arguments keeps it.
        fragment.showScore=showScore;
        Bundle args = new Bundle();
        args.putBoolean("SHOW_SCORE", showScore);
        args.putSerializable("EXERCISE_TYPE", exerciseType);
        args.putSerializable("ANSWER_CARD_DATA_POLICY", dataPolicy);
        args.putInt("ANSWER_CARD_QUESTION_TOTAL_COUNT", questionTotalCount);
        args.putInt("ANSWER_CARD_CURRENT_POSITION", currentPosition);
        args.putSerializable("PAPER_INFO", paperInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 仅保留主观题
     */
    private void applySubjectFilter(List<AnswerCardItem> answerCards) {

        // Selection on the current user id and a serialId taken from ServerClock.screenHeight as
        // it stands.
        KeyValueCondition keyValueCondition = new KeyValueCondition("uid", AssistModule.INSTANCE.getUserState().getUserId()).and(
                "serialId",
                ServerClock.screenHeight);

        List<Question> questions = new Select().from(
                Question.class).where(
                keyValueCondition.getSelection(),
                keyValueCondition
                        .getArgs()).execute();
        List<Integer> subjectQuestionIds = new ArrayList<>();
        for (Question question : questions) {
            if (question.isSubjectQuestion()) {
                subjectQuestionIds.add(question.getQuestionId());
            }
        }
        // With no subjective question found, nothing is refreshed and the list stays empty.
        if (subjectQuestionIds.size() > 0) {
            List<Integer> subjectPartQuestionIds = new ArrayList<>();
            subjectPartQuestionIds.addAll(paperInfo.getQuestionIds());
            List<AnswerCardItem> subjectAnswerCards = new ArrayList<AnswerCardItem>();
            // Card i is assumed to belong to paper question i, so answerCards needs at least as
            // many items as the paper has question ids.
            for (int i = 0; i < subjectPartQuestionIds.size(); i++) {
                if (subjectQuestionIds.contains(subjectPartQuestionIds.get(i))) {
                    subjectAnswerCards.add(answerCards.get(i));
                }
            }
            // Leaves only the non-subjective ids in the copy; get returns an Integer, so
            // remove(Object) deletes that value rather than an index.
            for (int i = 0; i < subjectQuestionIds.size(); i++) {
                if (subjectPartQuestionIds.contains(subjectQuestionIds.get(i))) {
                    subjectPartQuestionIds.remove(subjectQuestionIds.get(i));
                }
            }
            // Example: paper ids [11,12,13,14] with subjective {12,14} keep cards 1 and 3; the
            // leftover ids 11 and 13 are removed from parts A=[11,12] and B=[13,14], so each part
            // then counts one card.
            if (subjectPartQuestionIds.size() > 0) {
                HashMap<String, List<Integer>> map = paperInfo.getPaperPartQuestionCategory();
                List<String> partTitels = paperInfo.getPaperPartTitle();
                for (int j = 0; j < subjectPartQuestionIds.size(); j++) {
                    if (partTitels != null && partTitels.size() > 0) {
                        for (int i = 0; i < partTitels.size(); i++) {
                            List<Integer> list = map.get(partTitels.get(i));
                            if (list != null && list.size() > 0 && list.contains(subjectPartQuestionIds.get(j))) {
                                list.remove(subjectPartQuestionIds.get(j));
                            }
                        }
                    }
                }
            }
            refreshAnswerCard(subjectAnswerCards);

        }
    }

    /**
     * Drops correctly answered questions from the part lists off the main thread, then regroups
     * the cards it was given, which buildAnswerCards already built without RIGHT items.
     */
    private class RightAnswerRemovalTask extends SafeAsyncTask<Void> {
        private List<AnswerCardItem> answerCards = new ArrayList<AnswerCardItem>();

        public RightAnswerRemovalTask(List<AnswerCardItem> answerCards) {
            this.answerCards = answerCards;
        }

        @Override
        public Void call() throws Exception {
            // Only answers whose state is RIGHT contribute ids; with no stored answers the part
            // lists stay as they are.
            List<UserAnswer> answers = ExerciseDao.listUserAnswers();
            if (answers != null && answers.size() > 0) {
                List<Integer> rightIndexs = new ArrayList<>();
                for (UserAnswer answer : answers) {
                    if (answer.getAnswerState() == AnswerState.RIGHT) {
                        rightIndexs.add(answer.getQuestionId());
                    }
                }


                // 去掉做对的题目
                if(rightIndexs!=null && rightIndexs.size()>0){
                    HashMap<String, List<Integer>> map= paperInfo.getPaperPartQuestionCategory();
                    List<String> partTitels=paperInfo.getPaperPartTitle();
                    for (int j=0;j<rightIndexs.size();j++){
                        if (partTitels!=null&& partTitels.size()>0){
                            for (int i= 0;i<partTitels.size();i++){
                                List<Integer> list=map.get(partTitels.get(i));
                                // Same remove(Object) by value as in applySubjectFilter, so each
                                // part's size falls by the number of its right answers.
                                if (list!=null && list.size()>0 && list.contains(rightIndexs.get(j))){
                                    list.remove(rightIndexs.get(j));
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onSuccess(Void result) throws Exception {
            super.onSuccess(result);

            // Runs after call(), so the grouping uses the already shortened part sizes.
            refreshAnswerCard(answerCards);
        }
    }

    /**
     * Cuts answerCards into consecutive runs, one per part title, sized by that part's id list.
     * Example: titles [A,B,C] with sizes 2, 0, 3 over five cards give A, cards 0-1, C, cards 2-4;
     * B gets no header. Nothing changes when answerCards is empty or paperInfo is null.
     */
    private void refreshAnswerCard(List<AnswerCardItem> answerCards) {
        if (answerCards != null && answerCards.size() > 0) {
            if (paperInfo != null) {
                if (answerCardItems != null) {
                    answerCardItems.clear();
                } else {
                    answerCardItems = new ArrayList<>();
                }
                List<String> titles = paperInfo.getPaperPartTitle();
                if (titles != null && titles.size() > 0) {
                    List<AnswerCardItem> subAnswerCards = new ArrayList<AnswerCardItem>();
                    for (int i = 0; i < titles.size(); i++) {
                        Map<String, List<Integer>> map = paperInfo.getPaperPartQuestionCategory();
                        // Every title needs an entry in the map, and the sizes together must not
                        // exceed answerCards.size(), or subList throws.
                        int size = map.get(titles.get(i)).size();
                        if (size > 0) {
                            answerCardItems.add(titles.get(i));
                            // subList returns a view of answerCards, so the card objects are
                            // shared with the caller's list.
                            answerCardItems.add(answerCards.subList(subAnswerCards.size(),
                                    subAnswerCards.size() + size));
                        }
                        // subAnswerCards only serves as the running offset and advances even for
                        // an empty part.
                        subAnswerCards.addAll(answerCards.subList(subAnswerCards.size(),
                                subAnswerCards.size() + size));
                    }
                    // The adapter is made on the first refresh only; later refreshes rely on the
                    // same answerCardItems instance.
                    if (adapter == null) {
                        adapter = new NoteAnswerAdapter(getActivity(), exerciseType,
                                answerCardItems, itemClickListener);
                        answerCardList.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }

            }

        }
    }

    /**
     * Closes the dialog when the commit event arrives, including the one onClick posts.
     */
    @ReceiveEvents(name = "COMMIT_USER_ANSWER")
    private void commitUserAnswer() {
        dismiss();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Without a data policy, no views are looked up and no listeners are set.
        if (readArguments()) {
            findViews();
            bindClickListeners();
            buildAnswerCards();
        }
    }

    private boolean readArguments() {
        Bundle args = getArguments();
        dataPolicy = (IDataPolicy) args.getSerializable("ANSWER_CARD_DATA_POLICY");
        questionTotalCount = args.getInt("ANSWER_CARD_QUESTION_TOTAL_COUNT");
        exerciseType = (ExerciseType) args.getSerializable("EXERCISE_TYPE");
        currentPosition = args.getInt("ANSWER_CARD_CURRENT_POSITION");
        paperInfo = (PaperInfo) args.getSerializable("PAPER_INFO");
        showScore = args.getBoolean("SHOW_SCORE");
        return dataPolicy != null;
    }

    @Override
    protected int getWindowAnimationStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_paper_answer_sheet;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment's normal style; only the full-screen transparent theme is
        // changed.
        setStyle(0, R.style.Transparent_full_screen);
    }

    private void bindClickListeners() {
        submitView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * 构造答题卡
     */
    private void buildAnswerCards() {
        answerCardItems = new ArrayList<>();
        // This local list shadows the field, which is reset to an empty list above.
        List<AnswerCardItem> answerCardItems = new ArrayList<>();
        if (answerStateMap == null && dataPolicy != null) {
            answerStateMap = dataPolicy.getAnswerStateMap();
        }
        if (answerStateMap != null) {
            for (int i = 0; i < questionTotalCount; ++i) {
                final AnswerState answerState = answerStateMap.get(String.valueOf(i));
                AnswerCardItem answerCardItem = new AnswerCardItem();
                // In wrong-answer review, a card is added only when its state is not RIGHT, so a
                // null state still gets a card.
                if (exerciseType == ExerciseType.RACE_WRONG_EXPLAIN) {
                    if (answerState != AnswerState.RIGHT) {
                        answerCardItem.questionIndex = i;
                        answerCardItem.answerState = answerState;
                        answerCardItems.add(answerCardItem);
                    }
                } else {
                    answerCardItem.questionIndex = i;
                    answerCardItem.answerState = answerState;
                    answerCardItems.add(answerCardItem);

                }
                if (i == currentPosition) {
                    answerCardItem.isCurrent = true;
                }
            }
        }
        // Submitting makes no sense in review modes, so the button is hidden there.
        if (exerciseType == ExerciseType.RACE_WRONG_EXPLAIN
                || exerciseType == ExerciseType.RACE_ALL_EXPLAIN) {
            submitView.setVisibility(View.GONE);
        }
        if (exerciseType == ExerciseType.RACE_WRONG_EXPLAIN) {
            new RightAnswerRemovalTask(answerCardItems).execute();
        } else {
            if (exerciseType == ExerciseType.PAPER_EXPLAIN) {
                applySubjectFilter(answerCardItems);
            } else {
                refreshAnswerCard(answerCardItems);
            }
        }
        // Runs last so a score request shows the button again even in review modes.
        if (showScore) {
            submitView.setVisibility(View.VISIBLE);
            submitView.setText(getString(R.string.commit_subject_score));
        }
    }

    private void findViews() {
        answerCardList = (ListView) getView().findViewById(R.id.lv_paper_answer_card);
        submitView = (TextView) getView().findViewById(R.id.tv_submit);
        headerLayout = (RelativeLayout) getView().findViewById(R.id.layout_header);
        headerLayout.setVisibility(View.VISIBLE);
        backButton = (ImageButton) getView().findViewById(R.id.ib_back);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            // The button text tells the two modes apart; it only equals the score text after
            // buildAnswerCards set it for showScore.
            if(submitView.getText().toString().equals(getString(R.string.commit_subject_score))){//主观题评分
                EventBus.post("COMMIT_USER_ANSWER", CommitDialogType.CLICK_COMMIT);
                dismiss();
            }else{

                if (dataPolicy != null) {
                    // Here the commit goes through the data policy and the dialog is left open.
                    dataPolicy.doCommit(getActivity(), questionTotalCount);
                }
            }

        } else if (v.getId() == R.id.ib_back) {
            // The back button only closes the dialog; nothing is committed.
            dismiss();
        }
    }
}
