/*
 * Carries the state of one exam paper screen and chooses its parts: each dialog, adapter or view
 * getter asks the view strategy first and uses a built-in default when the strategy is absent or
 * returns null. The show methods instead fall back only when a strategy exists and its call
 * returns false. Data work, namely loading the paper, questions and stored answers, saving status
 * and submitting results, goes to the data strategy. initHeaderBar and initFooterBar build bars
 * that stay here until releaseBars, and initFooterBar needs a current paper once the strategy
 * supplies front views.
 */
package com.nd.hy.android.exercise.exam;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.hy.android.exercise.R;
import com.nd.hy.android.exercise.exam.data.ExamPaper;
import com.nd.hy.android.exercise.exam.strategy.IExamDataStrategy;
import com.nd.hy.android.exercise.exam.strategy.IExamViewStrategy;
import com.nd.hy.android.exercise.exam.view.DefaultExamExitConfirmDialog;
import com.nd.hy.android.exercise.exam.view.DefaultExamSummaryDialog;
import com.nd.hy.android.exercise.exam.view.DefaultExamTimeupTipsDialog;
import com.nd.hy.android.exercise.exam.view.DefaultPaperListAdapter;
import com.nd.hy.android.exercise.exam.view.ExamHeaderBar;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.view.DefaultExerciseCardDialog;
import com.nd.up91.module.exercise.view.DefaultSubjectInputDialog;
import com.nd.up91.module.exercise.view.DefaultSubmitConfirmDialog;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.widget.ElasticView;
import com.nd.up91.module.exercise.view.widget.ExerciseFooterBar;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * <br>存储页面状态
 * <br>
 * <br>获取答题卡
 * <br>获取考试试卷Adapter
 * <br>获取主观题作答dialog
 * <br>获取页面Footer
 * <br>获取页面Header
 * <br>获取页面显示背景
 * </p>
 */
public class ExamScene implements Serializable {
    /**
     * Either strategy may be null; each method below checks before use and then falls back,
     * reports failure or does nothing.
     */
    private IExamDataStrategy mDataStrategy;
    private IExamViewStrategy mViewStrategy;
    /**
     * Package-visible paper the screen works on; most strategy calls receive it, and it may be
     * null until setCurrentPaper.
     */
    ExamPaper mCurrentPaper;

    /**
     * Built by initHeaderBar and initFooterBar, and null before that or after releaseBars.
     */
    private ExamHeaderBar mHeaderBar;
    private ExerciseFooterBar mFooterBar;

    public ExamScene(IExamDataStrategy dataStrategy, IExamViewStrategy viewStrategy) {
        mDataStrategy = dataStrategy;
        mViewStrategy = viewStrategy;
    }

    public void doSomethingAfterPagerDataLoaded(FragmentActivity activity, Paper paper) {
        try {
            // Any exception the strategy throws is printed and swallowed, so the load continues.
            if (mViewStrategy != null)
                mViewStrategy.afterPagerDataLoaded(activity, paper);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void exitExamPaper(FragmentActivity activity) {
        // With no view strategy, no paper, or a paper whose state reports isPaperCheck, nothing
        // needs confirming: listeners get PAPER_EXITED with the paper, possibly null, under
        // "BkeyPaper", and the activity finishes.
        if (mViewStrategy == null || mCurrentPaper == null || mCurrentPaper.getState().isPaperCheck()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("BkeyPaper", mCurrentPaper);
            ExamManager.getInstance().notifyPaperState(NotifyStatus.PAPER_EXITED, bundle);
            activity.finish();
            return;
        }
        // 自带的Dialog
        if (!mViewStrategy.showExitConfirmDialog(activity, mCurrentPaper)) {
            // 处理页面的退出
            DefaultExamExitConfirmDialog.handleExitRequest(activity, mCurrentPaper);
        }
    }

    /**
     * 获取Footerview
     */
    public View getCardFooterView(FragmentActivity activity, Paper mPaper) {
        // Null without a view strategy, so callers must handle a missing footer.
        return mViewStrategy == null ? null : mViewStrategy
                .getCardFooterView(activity, mPaper);
    }

    public ExamPaper getCurrentPaper() {
        return mCurrentPaper;
    }

    public void getExamAnswerFromDb() {
        if (mDataStrategy != null && mCurrentPaper != null) {
            // Stored answers are looked up by paper id and replace the paper's answer list.
            List<UserAnswer> userAnswerList = mDataStrategy.getExamAnswerFromDb(mCurrentPaper.getId());
            mCurrentPaper.setUserAnswers(userAnswerList);
        }
    }

    public DialogFragment getExerciseCardDialog(Context context,
                                                ExamPaper mPaper) {
        DialogFragment dialogFragment = null;
        if (mViewStrategy != null) {
            dialogFragment = mViewStrategy
                    .getExerciseCardDialog(context, mPaper);
        }
        // The default card dialog is used both without a strategy and when the strategy returns
        // null; the adapter and subject-input getters below follow the same rule.
        if (dialogFragment == null) {
            dialogFragment = DefaultExerciseCardDialog.newInstance(context, mPaper);
        }
        return dialogFragment;
    }

    public ExerciseFooterBar getFooterBar() {
        return mFooterBar;
    }

    public ExamHeaderBar getHeaderBar() {
        return mHeaderBar;
    }

    /**
     * Lets go of the bars, which hold the paper screen that built them; the manager keeps this
     * scene after that screen is gone.
     */
    public void releaseBars() {
        mHeaderBar = null;
        mFooterBar = null;
    }

    public int getPaperBackground() {
        // 0 when no strategy supplies a background.
        return mViewStrategy == null ? 0 : mViewStrategy.getPaperBackground();
    }

    public BaseAdapter getPaperListviewAdapter(FragmentActivity activity,
                                               NotifyCallback notifyCallback, Question question,
                                               int currentItem, int qid) {
        BaseAdapter baseAdapter = null;
        if (mViewStrategy != null) {
            baseAdapter = mViewStrategy.getPaperListviewAdapter(activity,
                    notifyCallback, question, currentItem, qid);
        }
        if (baseAdapter == null) {
            baseAdapter = new DefaultPaperListAdapter(activity,
                    notifyCallback, question, currentItem, qid);
        }
        return baseAdapter;
    }

    public void getRemotePaper(Context context,
                               ExerciseCallback<ExamPaper> exerciseCallback) {
        if (mDataStrategy == null) {
            // Without a data strategy the callback fails at once with the localized
            // exercise_init_invalid message, and nothing is loaded.
            exerciseCallback.onFail(context
                    .getString(R.string.exercise_init_invalid));
            return;
        }
        mDataStrategy.getPaper(exerciseCallback);
    }

    public void getRemoteQuestion(Context context, int qid,
                                  ExerciseCallback<Question> callback) {
        if (mDataStrategy == null) {
            callback.onFail(context
                    .getString(R.string.exercise_init_invalid));
            return;
        }
        mDataStrategy.getQuestionByQid(qid, callback);
    }

    public void getRemoteQuestions() {
        if (mDataStrategy != null && mCurrentPaper != null) {
            // The callbacks read the field mCurrentPaper when they run, not when the request was
            // made.
            mDataStrategy.getQuestionByQids(mCurrentPaper.getQuestionIds(), new ExerciseCallback<List<Question>>() {
                @Override
                public void onFail(String error) {
                }

                @Override
                public void onSuccess(List<Question> data) {
                    // Each returned question is appended in the order the strategy delivers them.
                    for (Question question : data) {
                        mCurrentPaper.addQuestionToList(question);
                    }
                }
            });
        }
    }

    public DialogFragment getSubjectInputDialog(Context context,
                                                Question question, UserAnswer userAnswer,
                                                DefaultSubjectInputDialog.SubjectInputListener inputListener) {
        DialogFragment dialog = null;
        if (mViewStrategy != null) {
            dialog = mViewStrategy.getSubjectInputDialog(context, question, userAnswer, inputListener);
        }
        if (dialog == null) {
            dialog = DefaultSubjectInputDialog.newInstance(context, question, userAnswer, inputListener);
        }
        return dialog;
    }

    public IExamDataStrategy getmDataStrategy() {
        return mDataStrategy;
    }

    public IExamViewStrategy getmViewStrategy() {
        return mViewStrategy;
    }

    public void initFooterBar(FragmentActivity ctx, ViewGroup frontContentLayout) {
        if (mViewStrategy == null || frontContentLayout == null) {
            return;
        }
        List<ElasticView> topLeftElasticViews = mViewStrategy
                .getFooterFrontElasticViews(mCurrentPaper);

        // A null front list means no footer: the container is hidden and mFooterBar stays as it
        // was.
        if (topLeftElasticViews == null) {
            frontContentLayout.setVisibility(View.GONE);
            return;
        }

        mFooterBar = new ExerciseFooterBar(ctx);
        mFooterBar.setFrontContentElasticViews(topLeftElasticViews);
        mFooterBar.setBackContentElasticViews(mViewStrategy
                .getFooterBackElasticViews(mCurrentPaper));
        // Needs a current paper here; a paper in check state loses the extra footer buttons.
        if (mCurrentPaper.getState().isPaperCheck()) {
            mFooterBar.hideMoreButtons();
        }
        frontContentLayout.addView(mFooterBar);
        frontContentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Lets the view strategy set up the hosting activity; nothing happens without one.
     */
    public void initFragmentActivity(FragmentActivity activity) {
        if (mViewStrategy != null)
            mViewStrategy.initFragmentActivity(activity);
    }

    public void initHeaderBar(FragmentActivity ctx, ViewGroup headerViewGroup) {
        if (mViewStrategy == null || headerViewGroup == null) {
            return;
        }

        mHeaderBar = new ExamHeaderBar(ctx);

        int headerBackground = mViewStrategy.getHeaderBackground();
        // 0 means the strategy sets no background and the bar keeps its own.
        if (headerBackground != 0) {
            mHeaderBar.setBarBackground(headerBackground);
        }
        mHeaderBar.setRightViewAutoOrder(mViewStrategy
                .getHeaderElasticViewAutoOrder());
        mHeaderBar.setRightViewElasticViews(mViewStrategy
                .getHeaderElasticViews(ctx, mCurrentPaper));
        mHeaderBar.setBarTitleView(mViewStrategy.getHeaderTitleView(ctx, mCurrentPaper));
        // The left view exits through exitExamPaper, so it gets the same confirm-or-finish logic
        // as other exits.
        mHeaderBar.setLeftViewOnClickListener(new ExamExitClickListener(this, ctx));

        // Each call adds a fresh bar to the group, so calling twice on the same group adds two
        // headers.
        headerViewGroup.addView(mHeaderBar);
    }

    public void setCurrentPaper(ExamPaper paper) {
        mCurrentPaper = paper;
    }

    public void setPaperStatus(int paperStatus) {
        if (mDataStrategy != null) {
            // Forwards the 0 to 3 code chosen by ExamManager; ignored without a data strategy.
            mDataStrategy.setPaperStatus(paperStatus);
        }
    }

    /**
     * Swapping a strategy affects later calls only; bars already built keep what the old strategy
     * gave them.
     */
    public void setmDataStrategy(IExamDataStrategy mDataStrategy) {
        this.mDataStrategy = mDataStrategy;
    }

    public void setmViewStrategy(IExamViewStrategy mViewStrategy) {
        this.mViewStrategy = mViewStrategy;
    }

    public void showExamTimeupDialog(FragmentActivity activity) {
        // The strategy returns true when it showed its own dialog; the default appears only when a
        // strategy exists and returns false, so with no strategy nothing is shown. The next three
        // methods work the same way.
        if (mViewStrategy != null && !mViewStrategy.showDefaultExamTimeupDialog(activity, mCurrentPaper)) {
            DefaultExamTimeupTipsDialog.showTimeupDialog(activity, mCurrentPaper);
        }
    }

    public void showScoreDialog(FragmentActivity activity) {
        if (mViewStrategy != null && !mViewStrategy.showScoreDialog(activity, mCurrentPaper)) {
            // Here the fallback opens the score screen rather than a dialog.
            ExamManager.getInstance().enterScoreActivity(activity, mCurrentPaper);
        }
    }

    public void showSubmitDialog(FragmentActivity activity) {
        if (mViewStrategy != null && !mViewStrategy.showCommitConfirmDialog(activity, mCurrentPaper)) {
            DefaultSubmitConfirmDialog.checkSubmit(activity, mCurrentPaper);
        }

    }

    public void showSummaryDialog(FragmentActivity activity) {
        if (mViewStrategy != null && !mViewStrategy.showDefaultSummaryDialog(activity, mCurrentPaper)) {
            DefaultExamSummaryDialog.showSummary(activity, mCurrentPaper);
        }
    }

    public void submitPaperResult(ExerciseCallback<Boolean> callback) {
        if (mDataStrategy != null) {
            // With no data strategy nothing is submitted and the callback is not called.
            mDataStrategy.submitPaperResult(mCurrentPaper, callback);
        }
    }


}
