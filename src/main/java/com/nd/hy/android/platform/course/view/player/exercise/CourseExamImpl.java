/*
 * Supplies an exam's data and header views to the exam player through ExamImplProxy, around one
 * CoursePaperLoader for the course and resource. getExaminfo and getPaper run the loader on a
 * SafeAsyncTask and report through the callback. The question lookups then answer at once from
 * whatever the loader holds. setPaperStatus stores the mode that decides whether kept answers are
 * returned and whether getPaper narrows the paper to wrong questions. getHeaderTitleView starts a
 * one-second countdown on the main looper; at zero it broadcasts the commit action and shows the
 * time-up dialog. Most dialog and view hooks answer null, 0 or false.
 */
package com.nd.hy.android.platform.course.view.player.exercise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.exercise.exam.data.ExamPaper;
import com.nd.hy.android.exercise.exam.data.OnlineExamInfo;
import com.nd.up91.module.exercise.action.ActionNames;
import com.nd.up91.module.exercise.data.AnswerResult;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.view.DefaultSubjectInputDialog;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.widget.ElasticView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The data and view strategy of an exam resource of a course, handed to ExamImplProxy by the
 * course player: the exam paper and its information come from the course platform's server and
 * the answers go back to it for grading. The header shows the time left of the exam's limit; when
 * it runs out the answers are submitted and the time-up dialog shown. The header also has the
 * answer card, the exam's summary and, while answering, the submit button.
 */
public class CourseExamImpl extends ExamAbstractImpl {

    /**
     * Shared by the information, paper, question and submission calls, so all of them see the same
     * loaded paper.
     */
    private final CoursePaperLoader loader;
    /**
     * Read in getPaper and getExamAnswerFromDb: 0 returns no kept answers, and 3 makes getPaper
     * narrow the paper to the questions not answered right.
     */
    private int paperStatus;
    /**
     * Bound to the main looper, so countdown text updates run on the UI thread whichever thread
     * calls getHeaderTitleView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The one countdown posted so far, kept so a later header title view can cancel it before
     * starting its own.
     */
    private Runnable countdown;

    public CourseExamImpl(String courseId, String resourceId) {
        loader = new CoursePaperLoader(courseId, resourceId);
    }

    /**
     * jsonArgs is not read. The information comes from the loader's JSON, and through path any
     * absent field reads as empty text or zero.
     */
    @Override
    public void getExaminfo(Bundle jsonArgs, final ExerciseCallback<OnlineExamInfo> callback) {
        new SafeAsyncTask<JsonNode>() {
            @Override
            public JsonNode call() throws Exception {
                // The paper returned here is not kept; only loader.loaded() is read afterwards.
                loader.load(new ExamPaper());
                return loader.loaded();
            }

            @Override
            protected void onSuccess(JsonNode node) {
                OnlineExamInfo info = new OnlineExamInfo();
                info.setTitle(node.path("title").asText());
                info.setLimitSeconds(node.path("limitSeconds").asInt());
                info.setPassScore((float) node.path("passScore").asDouble());
                info.setBestScore((float) node.path("bestScore").asDouble());
                info.setCanResitTimes(node.path("resitTimes").asInt());
                callback.onSuccess(info);
            }

            @Override
            protected void onException(Exception e) {
                // The callback gets only the exception's message, which can be null.
                callback.onFail(e.getMessage());
            }
        }.execute();
    }

    @Override
    public void getPaper(final ExerciseCallback<ExamPaper> callback) {
        new SafeAsyncTask<ExamPaper>() {
            @Override
            public ExamPaper call() throws Exception {
                ExamPaper paper = loader.load(new ExamPaper());
                // For example, a paper with ids [11, 12, 13] where only 12 was answered right ends
                // with [11, 13]. The kept answers are set on the paper first, so each check sees
                // the user's answer.
                if (paperStatus == 3) {
                    // The wrong ones (ExamManager.checkWrongExam): the questions not answered right, under their numbers
                    paper.setUserAnswers(loader.keptAnswers());
                    List<Integer> wrong = new ArrayList<Integer>();
                    for (Integer qid : paper.getQuestionIds()) {
                        if (loader.question(qid).checkResult(paper.getUserAnswerByQid(qid)) != AnswerResult.RIGHT) {
                            wrong.add(qid);
                        }
                    }
                    paper.setQuestionIds(wrong, null);
                }
                // Runs in every mode, so after narrowing the count is taken again from the paper.
                paper.setQuestionCount(paper.getPaperCount());
                return paper;
            }

            @Override
            protected void onSuccess(ExamPaper paper) {
                callback.onSuccess(paper);
            }

            @Override
            protected void onException(Exception e) {
                callback.onFail(e.getMessage());
            }
        }.execute();
    }

    /**
     * Ids the loader does not know are skipped, so the list can be shorter than the one asked for.
     * It always reports success, even when the list is empty.
     */
    @Override
    public void getQuestionByQids(List<Integer> list, ExerciseCallback<List<Question>> callback) {
        List<Question> questions = new ArrayList<Question>();
        for (Integer qid : list) {
            if (loader.question(qid) != null) {
                questions.add(loader.question(qid));
            }
        }
        callback.onSuccess(questions);
    }

    @Override
    public void getQuestionByQid(int qId, ExerciseCallback<Question> callback) {
        // An unknown id fails with the id itself as the message.
        Question question = loader.question(qId);
        if (question == null) {
            callback.onFail(String.valueOf(qId));
        } else {
            callback.onSuccess(question);
        }
    }

    /** The answers the server kept from the last submission, unless the exam starts anew. */
    @Override
    public List<UserAnswer> getExamAnswerFromDb(String paperCode) {
        // Any non-zero status, the wrong-question mode included, gets the kept answers.
        return paperStatus == 0 ? null : loader.keptAnswers();
    }

    @Override
    public void submitPaperResult(final Paper paper, final ExerciseCallback<Boolean> callback) {
        // The loader does the submission and reports to the given callback; nothing here waits for
        // it.
        loader.submitInBackground(paper, callback);
    }

    @Override
    public void setPaperStatus(int status) {
        paperStatus = status;
    }

    /** The exam ends with its submission on this server: nothing more to do. */
    @Override
    public <T> void finishExam(ExerciseCallback<T> callback) {
        // Succeeds with null at once, whatever the type parameter.
        callback.onSuccess(null);
    }

    @Override
    public void initFragmentActivity(FragmentActivity context) {
    }

    @Override
    public int getHeaderBackground() {
        return 0;
    }

    @Override
    public int getPaperBackground() {
        return 0;
    }

    @Override
    public DialogFragment getExerciseCardDialog(Context context, Paper paper) {
        return null;
    }

    @Override
    public DialogFragment getSubjectInputDialog(Context content, Question question, UserAnswer userAnswer,
            DefaultSubjectInputDialog.SubjectInputListener inputListener) {
        return null;
    }

    @Override
    public BaseAdapter getPaperListviewAdapter(FragmentActivity context, NotifyCallback callback, Question mQuestion,
            int subPosition, int paperIndex) {
        return null;
    }

    @Override
    public List<ElasticView> getHeaderElasticViews(Context context, Paper paper) {
        // All three buttons are always built. subList keeps the first two while the paper is
        // looked over, so the submit button is left out. The result is a fixed-size view of the
        // Arrays.asList list, so callers cannot add to it.
        return Arrays.asList(
                button(context, "答题卡", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExamImplProxy.getInstance().showExamCard(v.getContext());
                    }
                }),
                button(context, "说明", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExamImplProxy.getInstance().showPaperSummary(v.getContext());
                    }
                }),
                button(context, "交卷", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExamImplProxy.getInstance().showCommitExamDialog(v.getContext());
                    }
                })).subList(0, paper.getState().isPaperCheck() ? 2 : 3); // no submit when looked over
    }

    /** A header button of the course's paper players (the exam's and the exercise's). */
    static ElasticView button(Context context, String title, View.OnClickListener listener) {
        // Built with no attribute set. The view is its own touch listener, and the click listener
        // is set separately.
        ElasticView view = new ElasticView(context, null);
        view.setTitle(title);
        view.setOnTouchListener(view);
        view.setOnClickListener(listener);
        return view;
    }

    @Override
    public Boolean getHeaderElasticViewAutoOrder() {
        return false;
    }

    @Override
    public List<ElasticView> getFooterFrontElasticViews(Paper paper) {
        return null;
    }

    @Override
    public List<ElasticView> getFooterBackElasticViews(Paper paper) {
        return null;
    }

    /**
     * The time left of the exam's limit, counting down from when the paper is shown; the title
     * when the submitted paper is looked over.
     */
    @Override
    public View getHeaderTitleView(final Context context, Paper paper) {
        // Cancels the earlier countdown, so calling this again never leaves two runnables updating
        // clocks and firing timeUp twice.
        if (countdown != null) {
            handler.removeCallbacks(countdown);
            countdown = null;
        }
        final TextView clock = new TextView(context);
        if (paper.getState().isPaperCheck()) {
            clock.setText(paper.getTitle());
            return clock;
        }
        // The deadline is fixed once, on elapsed real time, which wall-clock changes do not move;
        // getSecs 90 gives end = now + 90000 ms.
        final long end = SystemClock.elapsedRealtime() + paper.getSecs() * 1000L;
        countdown = new Runnable() {
            @Override
            public void run() {
                // Once the activity is finishing, the runnable stops rescheduling itself and
                // timeUp never fires. A context that is not an Activity keeps counting.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                // Negative remainders clamp to 0. For example, 125400 ms left gives 125 s, shown
                // as "02:05"; 100 minutes or more show three minute digits.
                long left = Math.max(0, end - SystemClock.elapsedRealtime()) / 1000;
                clock.setText(String.format(Locale.US, "%02d:%02d", left / 60, left % 60));
                // Each tick recomputes from end, so late posts do not add up to drift.
                if (left > 0) {
                    handler.postDelayed(this, 1000);
                } else {
                    // Reached once, because the runnable stops posting itself at zero.
                    timeUp(context);
                }
            }
        };
        handler.post(countdown);
        return clock;
    }

    /** Submits the answers as they are and tells the user that the time is up. */
    private static void timeUp(Context context) {
        // A local broadcast reaches only receivers registered through LocalBroadcastManager in
        // this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ActionNames.examCommitPaperAction));
        ExamImplProxy.getInstance().showExamTimeupDialog(context);
    }

    @Override
    public View getCardFooterView(FragmentActivity context, Paper paper) {
        return null;
    }

    @Override
    public void afterPagerDataLoaded(FragmentActivity context, Paper paper) {
    }

    @Override
    public boolean showScoreDialog(FragmentActivity context, Paper paper) {
        return false;
    }

    @Override
    public boolean showDefaultSummaryDialog(FragmentActivity context, Paper paper) {
        return false;
    }

    @Override
    public boolean showCommitConfirmDialog(FragmentActivity context, Paper paper) {
        return false;
    }

    @Override
    public boolean showDefaultExamTimeupDialog(FragmentActivity context, Paper paper) {
        return false;
    }

    @Override
    public boolean showExitConfirmDialog(FragmentActivity context, Paper paper) {
        return false;
    }

    /**
     * Notifications are ignored for exams.
     */
    @Override
    public void onNotify(NotifyStatus status, Bundle bundle) {
    }
}
