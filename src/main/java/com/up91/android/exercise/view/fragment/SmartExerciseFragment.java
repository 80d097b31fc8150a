/*
 * Runs a smart exercise round in a question pager, in one of two modes chosen by whether the
 * exercise type answers questions. In answering mode it asks the server for a fresh set of
 * question ids for the bank and runs a timer. On commit it submits the collected answers under the
 * round's serial, then opens the evaluation screen with the same ids and closes itself. Otherwise
 * it reviews the ids passed in the arguments: it checks them against the serial, fetches their
 * entries and shows them. parseArguments must run before setupContent, which uses the exercise
 * that parseArguments builds.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.CheckAnswerIds;
import com.up91.android.exercise.action.FetchQuestionEntries;
import com.up91.android.exercise.action.FetchSmartQuestionIds;
import com.up91.android.exercise.action.SubmitBrushAnswers;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.request.BrushAnswer;
import com.up91.android.exercise.service.model.smart.SmartExerciseData;
import com.up91.android.exercise.view.common.ServerClock;
import com.up91.android.exercise.view.exercise.ComQuestionExercise;
import com.up91.android.exercise.view.exercise.CommitDialogType;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.widget.TimerView;

import java.util.ArrayList;
import java.util.List;

public class SmartExerciseFragment extends BaseRaceExerciseFragment
{
    String serial;
    int bankId;
    /**
     * Question ids taken from the arguments; they are used only in review mode, where they are
     * both checked and shown.
     */
    ArrayList<Integer> pendingQuestionIds;

    private SmartExerciseData exerciseData ;


    public static SmartExerciseFragment newInstance(Bundle bundle)
    {
        SmartExerciseFragment fragment = new SmartExerciseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void submitAnswers(List<BrushAnswer> brushAnswers){
        // A null or empty answer list stops here with a toast, so no request is sent and the
        // progress dialog never opens.
        if (brushAnswers == null || brushAnswers.size() <= 0){
            showToast("未作答");
            return;
        }
        progressDialog.show();
        sendRequest(new SubmitBrushAnswers(serial, (ArrayList<BrushAnswer>) brushAnswers),
            new RequestCallback<None>()
            {
                @Override
                public void onFail(RequestError error)
                {
                    progressDialog.dismiss();
                    showToast(error.getMessage());
                }

                @Override
                public void onSuccess(None data)
                {
                    progressDialog.dismiss();
                    // The evaluation screen gets the same bank, serial and question ids, with its
                    // type set to the wrong-answer review.
                    SmartExerciseData exerciseData = new SmartExerciseData();
                    exerciseData.setBankId(bankId);
                    exerciseData.setExerciseType(ExerciseType.RACE_WRONG_EXPLAIN);
                    exerciseData.setSerial(serial);
                    exerciseData.setQuestionIds((ArrayList<Integer>) questionIds);
                    ExerciseNavigator.startSmartExerciseEvaluation(getActivity(), exerciseData);
                    getActivity().finish();
                    // Stored answers are cleared only after a successful submit; on failure they
                    // stay in place for another try.
                    ExerciseDao.deleteUserAnswers();
                }
            });
    }

    public void onRedoClick(View v)
    {
    }

    public void onReportClick(View v)
    {
    }

    @Override
    protected void showQuestions(List<Integer> list)
    {
        super.showQuestions(list);
        // Only answering mode runs a timer, and it starts counting from zero when the questions
        // first appear.
        if (exercise.getExerciseType().isResponse())
        {
            timerView.setTimeMode(TimerView.TimerState.TIME_MODE);
            timerView.start(0L);
        }
    }

    @Override
    protected boolean parseArguments()
    {
        Bundle bundle = getArguments();
        if (bundle == null)
        {
            return false;
        }
        // The exercise is rebuilt from the stored type, and the bank id, serial and pending ids
        // are copied into fields for the later requests.
        exerciseData = (SmartExerciseData) bundle.getSerializable("SMART_EXERCISE_DATA");
        exercise= new ComQuestionExercise(exerciseData.getExerciseType());
        exercise.setExerciseType(exerciseData.getExerciseType());
        bankId = exerciseData.getBankId();
        pendingQuestionIds = exerciseData.getQuestionIds();
        serial = exerciseData.getSerial();
        return true;
    }


    @Override
    protected void setupContent()
    {
        initViews();

        // Without a network it stops before the pager adapter is created or anything is loaded.
        if (!NetworkChecker.isNetworkAvailable(getActivity()))
        {
            showLoadFailed(true, null);
            return;
        }
        ServerClock.setScreenSize(AssistModule.INSTANCE.getUserState().getCourseId(), exercise.getRaceId());
        pagerAdapter = new SmartExercisePagerAdapter(this,getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        if(exercise.getExerciseType().isResponse()) {
            restoreState();
        }
        loadQuestionData();
    }

    @Override
    protected void commitUserAnswer(CommitDialogType type)
    {
        EventBus.post("COMMIT_USER_ANSWER");
        // Review rounds carry a serial from the arguments. When the serial is empty, it is read
        // from the first current question in the local store, which must be present there.
        if (TextUtils.isEmpty(serial))
        {
            Question question = ExerciseDao.findQuestion(currentQuestionIds.get(0));
            serial = question.getSerialId();
        }
        submitAnswers(exercise.getAnswerList());
    }

    @Override
    protected void restoreState()
    {
    }

    @Override
    protected void doBack(){
        // A quit confirmation with the question count appears only while answering with questions
        // on screen; otherwise the activity closes at once.
        if(exercise != null && exercise.getExerciseType().isResponse() && currentQuestionIds != null && currentQuestionIds.size() > 0){
            exercise.showCommitDialogFragment(CommitDialogType.QUIT,getActivity(), currentQuestionIds.size(),
                        R.string.quit,R.string.tip_smart_quit,R.string.tip_paper_quit_complete);
        }else if(getActivity()!=null){
            getActivity().finish();
        }
    }

    @Override
    protected void loadQuestionData()
    {
        // Answering mode always starts a fresh set from the server. Review mode needs ids from the
        // arguments and closes the activity when there are none.
        if(exercise.getExerciseType().isResponse()) {
            fetchQuestionIds();
        }else {
            if (pendingQuestionIds != null && pendingQuestionIds.size() > 0) {
                loadLocalQuestions(pendingQuestionIds);
            } else {
                getActivity().finish();
            }
        }
    }

    /**
     * 请求下一波试题
     */
    @Override
    protected void fetchQuestionIds()
    {
        // Local exercise data is cleared before the request, so even a failed fetch leaves nothing
        // of the previous set.
        ExerciseDao.clearExerciseData();
        if(exercise.getExerciseType().isResponse())
            ExerciseDao.deleteUserAnswers();
        sendRequest(new FetchSmartQuestionIds(bankId), new RequestCallback<ArrayList<Integer>>()
        {
            @Override
            public void onFail(RequestError error)
            {
                showLoadFailed(false,new SmartExerciseActionClickListenerAlt(SmartExerciseFragment.this));
            }

            @Override
            public void onSuccess(ArrayList<Integer> data)
            {
                // A null or empty reply is treated as a failure, shown with a different click
                // listener than a failed request.
                if (data != null && data.size() > 0)
                {
                    showQuestions(data);
                    exercise.setQuestionIds(data);
                }
                else
                {
                    showLoadFailed(false,new SmartExerciseNavClickListener(SmartExerciseFragment.this));
                }
            }
        });
    }

    @Override
    protected void setupTimer()
    {
    }

    @Override
    protected void updateHeader()
    {

    }

    @Override
    protected void showAnswerCard()
    {
        DialogUtils.show(getActivity().getSupportFragmentManager(), new SmartAnswerCardDialogProvider(this),
                "answercard_dialog");
    }

    /**
     * 闯关练习验证id是否正确，
     * @param list id集合
     */
    @Override
    protected void loadLocalQuestions(List<Integer> list){
        // An empty or null list returns without any request or feedback.
        if(list == null || list.size() <= 0){
            return;
        }
        // The cast needs an ArrayList; pendingQuestionIds, which loadQuestionData passes here, is
        // one.
        sendRequest(new CheckAnswerIds(serial, (ArrayList<Integer>) list),
                new RequestCallback<Boolean>()
                {
                    @Override
                    public void onFail(RequestError error) {
                        showLoadFailed(false,new SmartExerciseNavClickListenerAlt(SmartExerciseFragment.this));
                    }

                    @Override
                    public void onSuccess(Boolean result)
                    {
                        // A false result from the id check stops loading and shows the failure
                        // view with its own listener, instead of fetching the entries.
                        if (result)
                        {
                            requestQuestionIds();
                        }else{
                            showLoadFailed(false,new SmartExerciseVerifyClickListener(SmartExerciseFragment.this));
                        }
                    }
                });
    }

    /**
     * 请求当前id集合对应的试题后再显示这些试题
     */
    final void requestQuestionIds()
    {
        final int userId = (int) AssistModule.INSTANCE.getUid();
        // Fetches the entries for the argument ids, not for the list passed to
        // loadLocalQuestions(). On success the result body is not read; the questions are shown by
        // id.
        sendRequest(new FetchQuestionEntries(userId, pendingQuestionIds, 0),
            new RequestCallback<BaseEntry<List<Question>>>()
            {

                @Override
                public void onFail(RequestError error)
                {
                    showLoadFailed(false,new SmartExerciseNavClickListenerAlt(SmartExerciseFragment.this));
                }

                @Override
                public void onSuccess(BaseEntry<List<Question>> result)
                {
                    showQuestions(pendingQuestionIds);
                    exercise.setQuestionIds(pendingQuestionIds);
                }
            });
    }

    @Override
    public void onStart(){
        super.onStart();
        // Restarting the screen restarts the timer from its count scaled by 1000 for start, and
        // onStop pauses it; both run only in answering mode once the timer exists.
        if(exercise !=null && exercise.getExerciseType().isResponse() && timerView != null) {
            timerView.start(timerView.getCountDownTime() * 1000);
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        if(exercise!=null && exercise.getExerciseType().isResponse() && timerView != null) {
            timerView.pause();
        }
    }
}
