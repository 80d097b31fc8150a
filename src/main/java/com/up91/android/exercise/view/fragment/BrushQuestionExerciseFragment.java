/*
 * Runs a brush-question practice session for one knowledge node. It reads the node's
 * AnswerSpreadData from its arguments, fetches a list of question ids and a serial from the
 * server, and hands them to a pager adapter whose pages are BrushQuestionFragment instances.
 * Answer changes arrive as bus events: updateMenuData recounts right and wrong answers, from
 * stored UserAnswer rows in mode 1 or step by step from the posted question in mode 2, and
 * updateProgress draws the counts. The serialId field ties together the fetch, the database
 * queries and the adapter. Leaving or finishing goes through showResultDialog, which compares
 * stored answers with the counts that showQuestions kept in brushData.
 */
package com.up91.android.exercise.view.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.hy.android.hermes.frame.db.query.KeyValueCondition;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.FetchBrushQuestionIds;
import com.up91.android.exercise.action.RefreshBrushQuestion;
import com.up91.android.exercise.action.SubmitBrushAnswers;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.AnswerSelection;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.RefreshQuestion;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.brush.BrushQuestionData;
import com.up91.android.exercise.service.model.brush.BrushQuestionIds;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.request.BrushAnswer;
import com.up91.android.exercise.util.ElapsedTimer;
import com.up91.android.exercise.view.adapter.ExercisePagerAdapter;
import com.up91.android.exercise.view.common.ServerClock;
import com.up91.android.exercise.view.exercise.ComQuestionExercise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 刷题模式 页面
 */
public class BrushQuestionExerciseFragment extends BaseExerciseFragment
        implements BrushResultFragmentDialog.ResultActionListener
{

    private static final String TAG = BrushQuestionExerciseFragment.class.getSimpleName();
    /**
     * Result data for the dialog; showQuestions fills its node counts, updateMenuData its position
     * and showResultDialog its gains, and loadNextKnowledge replaces it with a fresh instance.
     */
    BrushQuestionData brushData = new BrushQuestionData();
    /**
     * Created in onPrepared, started in showQuestions, stopped in onStop and restarted in
     * onResume.
     */
    ElapsedTimer studyTimer;
    /**
     * Node data read in initArguments; loadNextKnowledge overwrites it in place with the next node
     * rather than replacing the object.
     */
    AnswerSpreadData answerSpreadData;
    /**
     * Serial of the current question set, taken from the id fetch; it filters the UserAnswer and
     * Question queries and is passed to the adapter.
     */
    String serialId;
    HashMap<Integer, ArrayList<BrushAnswer>> answerMap;
    private int catalogId;
    private String title;

    /**
     * 每题答案
     */
    Map<Integer, Map<Integer, List<Boolean>>> questionAnswerMap = new HashMap<>();

    /**
     * 功能描述:根据知识点信息加载题目
     *
     * @param data 知识点信息包装类
     */
    public static BrushQuestionExerciseFragment newInstance(AnswerSpreadData data)
    {
        BrushQuestionExerciseFragment fragment = new BrushQuestionExerciseFragment();
        Bundle bundle = new Bundle();
        // initArguments reads the data back under this same key, so the two strings must match.
        bundle.putSerializable("ANSWER_SPREAD_DATA", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPrepared()
    {
        // The timer is only created here, so showQuestions and onResume rely on onPrepared having
        // run first.
        studyTimer = new ElapsedTimer(0L);
        ServerClock.setScreenSize(AssistModule.INSTANCE.getUserState().getCourseId(), catalogId);
    }

    @Override
    protected void doBack()
    {
        // With no ids loaded, whether the fetch came back empty or failed, the activity closes
        // directly; otherwise the result dialog is the way out.
        if (questionIds == null || questionIds.size() <= 0)
        {
            getActivity().finish();
        }
        else
        {
            showResultDialog();
        }
    }

    /**
     * 功能描述: 提交答案并重新加载题目
     *
     * @param answerMap 答案数据
     */
    void submitAnswers(HashMap<Integer, ArrayList<BrushAnswer>> answerMap)
    {
        // 保存答案
        sendRequest(new RefreshBrushQuestion(answerMap, catalogId, 1, answerSpreadData.getBankId()),
                new RequestCallback<RefreshQuestion>()
                {

                    // Both outcomes clear the local answers and fetch a fresh id set, so the
                    // reload goes ahead whether or not the server accepted the answers.
                    @Override
                    public void onSuccess(RefreshQuestion data)
                    {

                        // 删除本地答案
                        ExerciseDao.deleteUserAnswers();
                        loadQuestionIds();
                    }

                    @Override
                    public void onFail(RequestCallback.RequestError error)
                    {
                        // 删除本地答案
                        ExerciseDao.deleteUserAnswers();
                        loadQuestionIds();
                    }
                });
    }

    private void saveAnswers(HashMap<Integer, ArrayList<BrushAnswer>> answerMap)
    {
        // Sends the answers under the current serial. Local answers are deleted only on success,
        // but the activity finishes on either outcome.
        sendRequest(new SubmitBrushAnswers(serialId, answerMap), new RequestCallback<None>()
        {
            @Override
            public void onSuccess(None data)
            {
                ExerciseDao.deleteUserAnswers();
                // The practice page shows the node's new counts when it is back
                EventBus.postSticky("refresh_question_change");
                getActivity().finish();
            }

            @Override
            public void onFail(RequestCallback.RequestError error)
            {
                // On failure the error message is shown before closing, and nothing posts the
                // refresh event.
                showToast(error.getMessage());
                getActivity().finish();
            }
        });
    }

    @ReceiveEvents(name = "SAVE_BRUSH_QUESTION_ANSWER")
    private void commitUserAnswer()
    {
        // Clearing the sticky event first keeps a later registration from receiving the same save
        // request again.
        EventBus.clearStickyEvents(new String[]{"SAVE_BRUSH_QUESTION_ANSWER"});
        // The answers come from the exercise helper created in initArguments.
        HashMap<Integer, ArrayList<BrushAnswer>> answerMap = questionExercise.getBrushAnswerMap();
        // The loading view stays up until the request ends, and both callbacks then finish the
        // activity.
        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        saveAnswers(answerMap);
    }

    @ReceiveEvents(name = "SHOW_BRUSH_QUESTION_RESULT_DIALOG")
    private void showBrushQuestionResultDialog(final AnswerSelection answerSelection)
    {
        new RestoreAnswerTask(this, answerSelection).execute();
        showResultDialog();
    }

    /**
     * Notes, exercise data and answers are wiped before the fetch, so rows from an earlier serial
     * are not mixed into the new set.
     */
    final void loadQuestionIds()
    {
        // 清除本地答案
        ExerciseDao.deleteNotes();
        ExerciseDao.clearExerciseData();
        ExerciseDao.deleteUserAnswers();
        // 获取题目IDS
        sendRequest(new FetchBrushQuestionIds(catalogId, serialId, answerSpreadData.getBankId(), answerSpreadData.getAnswerModle()), new RequestCallback<BrushQuestionIds>()
        {
            @Override
            public void onSuccess(BrushQuestionIds data)
            {
                // A null response, a null list or an empty list all lead to the empty state and
                // leave questionIds, serialId and totalCount unchanged.
                if (data == null || data.getQuestionIds() == null || data.getQuestionIds().size() <= 0)
                {
                    showEmptyState();
                }
                else
                {
                    // The list object is refilled with clear and addAll rather than reassigned, so
                    // anything holding this list sees the new ids.
                    questionIds.clear();
                    questionIds.addAll(data.getQuestionIds());
                    // Later database queries filter on this serial, so it must be set before
                    // showQuestions.
                    serialId = data.getSerialId();
                    totalCount = questionIds.size();
                    // Only mode 2 changes the node's answered count here, setting it to the number
                    // of fetched ids. showQuestions then derives wrongCount from it: with 20 ids
                    // and 12 right answers, wrongCount becomes 8.
                    if (1 == answerSpreadData.getAnswerModle())
                    {
                    }
                    else if (2 == answerSpreadData.getAnswerModle())
                    {
                        answerSpreadData.setAnswerCount(totalCount);
                    }
                    showQuestions();
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error)
            {
                // A failed fetch shows the error and then the same empty state as an empty list.
                showToast(error.getMessage());
                showEmptyState();
            }
        });
    }

    @Override
    protected boolean initArguments()
    {
        Bundle bundle = getArguments();
        // Without arguments this returns false and no fields are set.
        if (null == bundle)
        {
            return false;
        }
        answerSpreadData = (AnswerSpreadData) bundle.getSerializable("ANSWER_SPREAD_DATA");
        title = answerSpreadData.getTitle();
        catalogId = answerSpreadData.getCatalogId();
        // commitUserAnswer reads answers from this helper and setupAdapter reads its show policy.
        questionExercise = new ComQuestionExercise();
        return true;
    }

    @Override
    protected void loadQuestions()
    {
        new LoadBrushAnswersTask(this).execute();
    }

    @Override
    protected void showQuestions()
    {
        // After the base setup, the node's counts are copied into brushData at display time;
        // showResultDialog later subtracts these copies to find what this session added.
        super.showQuestions();
        brushData.setTotalCount(answerSpreadData.getTotalCount());
        brushData.setHasAnswerQuestionCount(answerSpreadData.getAnswerCount());
        brushData.setCatalogTitle(title);
        brushData.setHasAnswerQuestionRightCount(answerSpreadData.getAnswerRightCount());
        // Counts start from the node totals: 12 answered with 9 right gives correctCount 9 and
        // wrongCount 3.
        correctCount = answerSpreadData.getAnswerRightCount();
        wrongCount = answerSpreadData.getAnswerCount() - answerSpreadData.getAnswerRightCount();
        updateProgress();
        // Relies on onPrepared having created the timer.
        studyTimer.startTimer();
    }

    @Override
    protected void setupAdapter()
    {
        // The adapter is built only once, with BrushQuestionFragment as the page type. Later
        // calls, such as after a node change, only push the new ids, titles, total and serial into
        // it.
        if (pagerAdapter == null)
        {
            pagerAdapter = new ExercisePagerAdapter(getActivity(),
                    getChildFragmentManager(),
                    new BrushQuestionFragment(),
                    questionIds,
                    questionExercise.getShowPolity());

            // Infinite mode is chosen only when the adapter is first built, so later nodes keep
            // the setting of the first node.
            if (2 == answerSpreadData.getAnswerModle())
            {
                pagerAdapter.setInfiniteMode(true);
            }
            else
            {
                pagerAdapter.setInfiniteMode(false);
            }
        }
        pagerAdapter.setQuestionIds(questionIds);
        pagerAdapter.setNextKnowledgeTitle(answerSpreadData.getNextKnowledgeTitle());
        pagerAdapter.setTotalCount(totalCount);
        pagerAdapter.setSerialId(serialId);
        pagerAdapter.setLastKnowledge(answerSpreadData.isLastKnowledge());
        try
        {
            // An exception from setAdapter is printed, and the view setup below still runs.
            viewPager.setAdapter(pagerAdapter);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // On the last node the next-node label is hidden and the submit button is restyled with
        // the finished text. Otherwise the label shows the next node's title.
        if (answerSpreadData.isLastKnowledge())
        {
            nextKnowledgeText.setVisibility(View.GONE);
            submitButton.setBackgroundResource(ThemeHelper.resolveThemeAttr(R.attr.btn_submit_answer_selector));
            submitButton.setTextColor(ThemeHelper.resolveThemeColor(R.attr.color_note_has_zan));
            finishText.setText(getString(R.string.has_finish_all_knowledge_node));
        }
        else
        {
            nextKnowledgeText.setText(String.format(AppContextHolder.getString(R.string.next_knowledge_title), answerSpreadData.getNextKnowledgeTitle()));
        }
    }

    @Override
    protected void onSetupViews()
    {
        titleText.setText(title);
    }

    @Override
    protected void loadNextKnowledge()
    {
        //检查是否有下节点
        List<AnswerSpreadData> list = answerSpreadData.getNodeLevelData();
        // With no further node in the list, nothing changes and the finish view stays as it is.
        if (null == list || list.size() <= 0)
        {
            return;
        }
        showFinishView(false);
        // The finished node's serial and result are dropped before the reload fetches ids for the
        // new catalog.
        serialId = "";
        brushData = new BrushQuestionData();
        // The first pending node is copied into answerSpreadData and then removed from the list,
        // so each call advances by exactly one node.
        answerSpreadData.cloneData(list.get(0));
        list.remove(0);

        // catalogId must be updated before reloadExercise so the following id fetch asks for the
        // new catalog.
        catalogId = answerSpreadData.getCatalogId();
        title = answerSpreadData.getTitle();
        titleText.setText(answerSpreadData.getTitle());
        setContentVisible(false);
        reloadExercise();
        // The same sticky refresh event is posted as after a successful save, so the practice page
        // shows the updated counts.
        EventBus.postSticky("refresh_question_change");
    }

    /**
     * 更新正确率进度和对错题数
     */
    private void updateProgress()
    {
        // Integer division truncates: 7 right of 20 gives 35, 1 of 3 gives 33. A result of 0
        // also sets the bar.
        int percent = correctCount * 100 / answerSpreadData.getTotalCount();
        if (percent >= 0)
        {
            progressBar.setProgress(percent);
        }
        // The font is loaded from the assets on every update.
        Typeface typeface = Typeface.createFromAsset(AppContextHolder.getContext().getAssets(), "time.otf");
        progressText.setTypeface(typeface);
        SpannableString percentText = new SpannableString(percent + "%");
        // For the text "35%" (length 3), the large style covers the digits at positions 0 to 2 and
        // the small style covers only the trailing "%" at positions 2 to 3.
        percentText.setSpan(new TextAppearanceSpan(AppContextHolder.getContext(), R.style.LargeSize),
                0, percentText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        percentText.setSpan(new TextAppearanceSpan(AppContextHolder.getContext(), R.style.SmallSize),
                percentText.length() - 1, percentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        progressText.setText(percentText, TextView.BufferType.SPANNABLE);
        // The right and wrong counts use the same format string.
        rightCountText.setText(getString(R.string.race_total_subject_count, Integer.valueOf(correctCount)));
        wrongCountText.setText(getString(R.string.race_total_subject_count, Integer.valueOf(wrongCount)));
    }

    @ReceiveEvents(name = "UPDATE_MENU_DATA")
    private void updateMenuData(Question question)
    {
        // Records the pager position, 1-based, which onContinue later reads.
        updateCurrentPosition();
        // Mode 1 recounts from every changed row of this serial: right = node right + changed rows
        // − not-right rows, and wrong = node answered + changed rows − right. With 10 answered, 6
        // right and 4 changed rows of which 1 is not right: right is 6 + 4 − 1 = 9 and wrong is 10
        // + 4 − 9 = 5.
        if (1 == answerSpreadData.getAnswerModle())
        {
            KeyValueCondition kvc = new KeyValueCondition("uid", AssistModule.INSTANCE.getUserState().getUserId())
                    .and("serialId", serialId).and("isAnswerChange", true);

            // 获取做题相关信息
            List<UserAnswer> userAnswers = new Select().from(UserAnswer.class)
                    .where(kvc.getSelection(), kvc.getArgs()).execute();
            List<Integer> errorAnswers = new ArrayList<Integer>();
            int hasExitRightCount = 0;

            for (UserAnswer userAnswer : userAnswers)
            {
                if (userAnswer.getAnswerState() != AnswerState.RIGHT)
                {
                    errorAnswers.add(userAnswer.getQuestionId());
                }
            }
            hasExitRightCount = answerSpreadData.getAnswerRightCount() + userAnswers.size() - errorAnswers.size();
            wrongCount = answerSpreadData.getAnswerCount() + userAnswers.size() - hasExitRightCount;
            correctCount = hasExitRightCount;
        }
        else if (2 == answerSpreadData.getAnswerModle())
        {
            // Mode 2 adjusts the running counts by one for the question just posted.
            final UserAnswer answers = question.getUserAnswer();
            if (question.isSubjectQuestion())
            {
                // For subjective questions isHasRight still holds the earlier result, because
                // BrushQuestionFragment leaves it alone. Comparing it with the new state moves one
                // answer between right and wrong, or leaves the counts as they are.
                if (question.isHasRight() && answers.getAnswerState() != AnswerState.RIGHT)
                {
                    correctCount -= 1;
                    wrongCount += 1;
                }
                else if (!question.isHasRight() && answers.getAnswerState() == AnswerState.RIGHT)
                {
                    correctCount += 1;
                    wrongCount -= 1;
                }
            }
            else
            {
                // For other questions BrushQuestionFragment has already flipped isHasRight and set
                // isAnswerChange only on a flip, so the new answer state decides the direction. A
                // repeat of the same result changes nothing.
                if (question.isAnswerChange())
                {
                    if (AnswerState.RIGHT == question.getUserAnswer().getAnswerState())
                    {
                        correctCount += 1;
                        wrongCount -= 1;
                    }
                    else if (AnswerState.WRONG == question.getUserAnswer().getAnswerState())
                    {
                        correctCount -= 1;
                        wrongCount += 1;
                    }
                }
            }
        }
        updateProgress();
    }

    @Override
    public void onCleanQuestions(List<Integer> wrongIds)
    {
        // A null or empty list does nothing, and no progress indicator is shown.
        if (wrongIds != null && wrongIds.size() > 0)
        {
            progressHelper.show();
            new CleanErrorDataTask(this, wrongIds).execute();
        }
    }

    private void showResultDialog()
    {
        // This is the same query over changed answers for this serial that updateMenuData runs in
        // mode 1.
        KeyValueCondition kvc = new KeyValueCondition("uid", AssistModule.INSTANCE.getUserState().getUserId())
                .and("serialId", serialId).and("isAnswerChange", true);
        // 获取做题相关信息
        List<UserAnswer> userAnswers = new Select().from(UserAnswer.class)
                .where(kvc.getSelection(), kvc.getArgs()).execute();
        // With no changed rows, brushData keeps its earlier values and the dialog is still shown.
        if (userAnswers != null && userAnswers.size() > 0)
        {
            // 做错
            List<Integer> errorAnswers = new ArrayList<Integer>();
            int hasExitRightCount = 0;
            int hasAnswerCount = 0;
            for (UserAnswer userAnswer : userAnswers)
            {
                if (userAnswer.getAnswerState() != AnswerState.RIGHT)
                {
                    errorAnswers.add(userAnswer.getQuestionId());
                }
            }
            int answerModle = answerSpreadData.getAnswerModle();
            if (1 == answerModle)
            {
                Log.i(TAG, "UNDONE:" + userAnswers.size() + "_" + errorAnswers.size());
                // Subtracting the right count recorded at showQuestions leaves only what was gained
                // since: base 5, 4 changed, 1 not right gives 5 + 3 - 5 = 3.
                hasExitRightCount = answerSpreadData.getAnswerRightCount() + userAnswers.size() - errorAnswers.size()
                        - brushData.getHasAnswerQuestionRightCount();
                // Likewise the answered count minus the one recorded at showQuestions.
                hasAnswerCount = answerSpreadData.getAnswerCount() + userAnswers.size()
                        - brushData.getHasAnswerQuestionCount();
                brushData.setAddHasAnswerQuestionRight(hasExitRightCount);
                brushData.setAddHasAnswerQuestion(hasAnswerCount);
            }
            else if (2 == answerModle)
            {
                // Mode 2 joins this serial's stored questions with the changed answers by question
                // id. The break after the first match means each question counts at most one
                // answer.
                KeyValueCondition kvc1 = new KeyValueCondition("uid", AssistModule.INSTANCE.getUserState().getUserId()).and("serialId", serialId);
                List<Question> questions = new Select().from(Question.class)
                        .where(kvc1.getSelection(), kvc1.getArgs()).execute();
                List<UserAnswer> rights = new ArrayList<UserAnswer>();
                List<UserAnswer> errors = new ArrayList<UserAnswer>();
                if (questions != null && questions.size() > 0)
                {
                    for (Question question : questions)
                    {
                        for (UserAnswer ua : userAnswers)
                        {
                            if (question.getQuestionId() == ua.getQuestionId())
                            {
                                if (question.isSubjectQuestion())
                                {
                                    // Subjective questions follow the same rule as updateMenuData:
                                    // only a change against the earlier isHasRight counts.
                                    if (question.isHasRight() && ua.getAnswerState() != AnswerState.RIGHT)
                                    {
                                        errors.add(ua);
                                    }
                                    else if (!question.isHasRight() && ua.getAnswerState() == AnswerState.RIGHT)
                                    {
                                        rights.add(ua);
                                    }
                                }
                                else
                                {
                                    // Other questions count only when flagged as changed, and are
                                    // sorted by isHasRight, which already holds the new result.
                                    if (question.isAnswerChange())
                                    {
                                        if (question.isHasRight())
                                        {
                                            rights.add(ua);
                                        }
                                        else
                                        {
                                            errors.add(ua);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                // Base right 5, with 5 also recorded at showQuestions, plus 3 rights and 1 error
                // gives 5 + 3 − 1 − 5 = 2. Mode 2 sets no added-answered count.
                hasExitRightCount = answerSpreadData.getAnswerRightCount() + rights.size() - errors.size()
                        - brushData.getHasAnswerQuestionRightCount();
                brushData.setAddHasAnswerQuestionRight(hasExitRightCount);
                Log.i(TAG, "HASDONE:" + hasExitRightCount);
            }
            // The correct count is the changed rows minus the rows that are not right.
            brushData.setCorrectSubjectCount(userAnswers.size() - errorAnswers.size());
            brushData.setmErrorQuestionIds(errorAnswers);
            // These counts are the ones stored just above.
            if (questionIds.size() == brushData.getCorrectSubjectCount() + brushData.getmErrorQuestionIds().size())
            {
                // The toast appears when the number of changed rows equals the number of fetched
                // ids.
                showToast(getString(R.string.finish_brush_question_exercise));
            }
            // The cost time comes from countDownTimer scaled by 1000, not from studyTimer.
            brushData.setCostTime(countDownTimer.getCountDownTime() * 1000);
        }
        BrushResultDialogFactory factory = new BrushResultDialogFactory(this);
        DialogUtils.show(getActivity().getSupportFragmentManager(), factory, "BrushResultFragmentDialog");
    }

    private void updateCurrentPosition()
    {
        // Storing a 1-based value means onContinue, whose setCurrentItem takes a 0-based index,
        // moves one page past the recorded one: page index 3 is stored as 4, and continuing opens
        // index 4.
        brushData.setCurQuestionPosition(viewPager.getCurrentItem() + 1);
    }

    @Override
    public void onContinue()
    {
        // Without loaded ids, continuing leaves the pager as it is.
        if (questionIds != null && questionIds.size() > 0)
        {
            viewPager.setCurrentItem(brushData.getCurQuestionPosition());
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The timer is restarted only once it has already run, so it does not start before
        // showQuestions.
        if (studyTimer != null && studyTimer.getElapsedMillis() > 0)
        {
            studyTimer.startTimer();
        }
    }

    @Override
    public void onStop()
    {
        // Stops the timer when the screen leaves; onResume restarts it only if it has already run.
        super.onStop();
        if (studyTimer != null)
        {
            studyTimer.stopTimer();
        }
    }
}
