/*
 * Supplies an exercise's data and header buttons to the exercise player through ExerciseImplProxy,
 * around one CoursePaperLoader. getPaper loads on a SafeAsyncTask, and in onSuccess it attaches
 * the server's kept answers unless the stored status is 0. The question lookups answer at once
 * from the loader. initFragmentActivity provides the activity that the header buttons use as their
 * context, and that onNotify uses to open the wrong-question review, so it must be called before
 * either. The other hooks answer null, 0 or false.
 */
package com.nd.hy.android.platform.course.view.player.exercise;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.BaseAdapter;

import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.up91.module.exercise.data.AnswerResult;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.view.DefaultSubjectInputDialog;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.widget.ElasticView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The data and view strategy of an exercise resource of a course, handed to ExerciseImplProxy by
 * the course player: the paper comes from the course platform's server and the answers go back to
 * it for grading; the header has the answer card and, while answering, the submit button; the
 * rest are the paper player's defaults.
 */
public class CourseExerciseImpl extends ExerciseAbstractImpl {

    /**
     * Shared by the paper, question and submission calls, so all of them see the same loaded
     * paper.
     */
    private final CoursePaperLoader loader;
    /**
     * Transient keeps the activity out of Java serialization; it is null until
     * initFragmentActivity sets it.
     */
    private transient FragmentActivity activity;
    /**
     * 0 means the paper starts without kept answers; any other value attaches them in getPaper.
     */
    private int paperStatus;

    public CourseExerciseImpl(String courseId, String resourceId) {
        loader = new CoursePaperLoader(courseId, resourceId);
    }

    @Override
    public void getPaper(final ExerciseCallback<Paper> loadCallback) {
        new SafeAsyncTask<Paper>() {
            @Override
            public Paper call() throws Exception {
                return loader.load(new Paper());
            }

            @Override
            protected void onSuccess(Paper paper) {
                // The kept answers are attached in onSuccess, after loading. CourseExamImpl does
                // this inside call instead.
                if (paperStatus != 0) {
                    paper.setUserAnswers(loader.keptAnswers());
                }
                loadCallback.onSuccess(paper);
            }

            @Override
            protected void onException(Exception e) {
                // Only the exception's message reaches the callback, and it can be null.
                loadCallback.onFail(e.getMessage());
            }
        }.execute();
    }

    @Override
    public void getQuestionByQid(int qid, ExerciseCallback<Question> loadCallback) {
        Question question = loader.question(qid);
        // An unknown id fails with the id itself as the message.
        if (question == null) {
            loadCallback.onFail(String.valueOf(qid));
        } else {
            loadCallback.onSuccess(question);
        }
    }

    @Override
    public void getQuestionByQids(List<Integer> qids, ExerciseCallback<List<Question>> loadCallback) {
        List<Question> questions = new ArrayList<Question>();
        for (Integer qid : qids) {
            if (loader.question(qid) != null) {
                questions.add(loader.question(qid));
            }
        }
        loadCallback.onSuccess(questions);
    }

    @Override
    public void submitPaperResult(final Paper paper, final ExerciseCallback<Boolean> loadCallback) {
        // The loader submits and reports to the given callback.
        loader.submitInBackground(paper, loadCallback);
    }

    @Override
    public void setPaperStatus(int status) {
        paperStatus = status;
    }

    @Override
    public void initFragmentActivity(FragmentActivity context) {
        activity = context;
    }

    @Override
    public String getHeaderTitle(Paper paper) {
        return paper == null ? null : paper.getTitle();
    }

    @Override
    public int getPaperBackground() {
        return 0;
    }

    @Override
    public int getHeaderBackground() {
        return 0;
    }

    /**
     * supportFragmentManager is not used; the buttons take the activity field as their context. A
     * null paper gives null rather than an empty list.
     */
    @Override
    public List<ElasticView> getHeaderElasticViews(FragmentManager supportFragmentManager, Paper paper) {
        if (paper == null) {
            return null;
        }
        ElasticView card = CourseExamImpl.button(activity, "答题卡", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExerciseImplProxy.getInstance().showExerciseCard(v.getContext());
            }
        });
        // While the submitted paper is looked over, only the answer card is shown.
        if (paper.getState().isPaperCheck()) {
            return Arrays.asList(card);
        }
        ElasticView submit = CourseExamImpl.button(activity, "交卷", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExerciseImplProxy.getInstance().showCommitExerciseDialog(v.getContext());
            }
        });
        // While answering, the card comes first and the submit button second;
        // getHeaderElasticViewAutoOrder returning false keeps this order.
        return Arrays.asList(card, submit);
    }

    @Override
    public Boolean getHeaderElasticViewAutoOrder() {
        return false;
    }

    @Override
    public List<ElasticView> getFooterBackElasticViews(FragmentActivity context, Paper paper) {
        return null;
    }

    @Override
    public List<ElasticView> getFooterFrontElasticViews(FragmentActivity context, Paper paper) {
        return null;
    }

    @Override
    public BaseAdapter getPaperListviewAdapter(FragmentActivity context, NotifyCallback notifyCallback,
            Question question, int pageCount, int currentPageIndex) {
        return null;
    }

    @Override
    public boolean afterBuildPaper(FragmentActivity context, Paper paper) {
        return false;
    }

    @Override
    public DialogFragment getSubjectInputDialog(android.content.Context context, Question qu, UserAnswer answer,
            DefaultSubjectInputDialog.SubjectInputListener listenter) {
        return null;
    }

    @Override
    public DialogFragment getExerciseCardDialog(android.content.Context context, Paper paper) {
        return null;
    }

    @Override
    public boolean showExitConfirmDialog(FragmentActivity context, Paper paper) {
        return false;
    }

    @Override
    public boolean showCommitConfirmDialog(FragmentActivity context, Paper paper) {
        return false;
    }

    @Override
    public boolean showScoreDialog(FragmentActivity context, Paper paper) {
        return false;
    }

    @Override
    public boolean showDefaultSummaryDialog(FragmentActivity context, Paper paper) {
        return false;
    }

    /**
     * "Review wrong" on the score screen opens the submitted paper with the questions not answered
     * right, each under its number in the paper.
     */
    @Override
    public void onNotify(NotifyStatus notifyStatus, Bundle data) {
        // Other statuses, a missing activity or missing data do nothing. The data must carry the
        // submitted paper under "BkeyPaper".
        if (notifyStatus == NotifyStatus.CHECK_WRONG_EXERCISE && activity != null && data != null) {
            Paper paper = (Paper) data.getSerializable("BkeyPaper");
            List<Integer> wrong = new ArrayList<Integer>();
            for (Integer qid : paper.getQuestionIds()) {
                // Each answer is judged by the paper's own checkUserAnswerResult; with ids [4, 5,
                // 6] and 5 right, the review gets [4, 6].
                if (paper.checkUserAnswerResult(paper.getUserAnswerByQid(qid)) != AnswerResult.RIGHT) {
                    wrong.add(qid);
                }
            }
            // Narrows the paper in place before it is handed on, with null as the second argument,
            // the same way CourseExamImpl narrows its paper.
            paper.setQuestionIds(wrong, null);
            // Opens the review in the paper player, in wrong-paper mode, on the activity given to
            // initFragmentActivity.
            ExerciseImplProxy.getInstance().enterPaperActivity(activity, PaperStatus.CHECK_WRONG_PAPER, paper);
        }
    }
}
