/*
 * Wraps one exercise session around a current Paper, a data strategy for fetching the paper and
 * its questions and submitting results, and a view strategy for the header and footer bars, list
 * adapters and dialogs. Each method first checks its strategy: a missing one makes fetches report
 * failure, makes other calls do nothing, or makes the scene use the module's default adapter and
 * dialog classes. A view strategy may also return null or false to decline, and the scene then
 * uses the same defaults. Several methods read mCurrentPaper directly, so setCurrentPaper must run
 * before getRemoteQuestions and initFooterBar.
 */
package com.nd.up91.module.exercise;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.strategy.IDataStrategy;
import com.nd.up91.module.exercise.strategy.IViewStrategy;
import com.nd.up91.module.exercise.view.DefaultExerciseCardDialog;
import com.nd.up91.module.exercise.view.DefaultExitConfirmDialog;
import com.nd.up91.module.exercise.view.DefaultSubjectInputDialog;
import com.nd.up91.module.exercise.view.DefaultSubmitConfirmDialog;
import com.nd.up91.module.exercise.view.DefaultSummaryDialog;
import com.nd.up91.module.exercise.view.PaperListAdapter;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.widget.ElasticView;
import com.nd.up91.module.exercise.view.widget.ExerciseFooterBar;
import com.nd.up91.module.exercise.view.widget.ExerciseHeaderBar;

import java.io.Serializable;
import java.util.List;

/**
 * 习题场景类
 * 习题场景的封装
 */
public class ExerciseScene implements Serializable{

    /**
     * Source of the paper and its questions and target of result submission; when null, the two
     * fetch methods report the exercise_init_invalid message and the other data calls return
     * without acting.
     */
    private IDataStrategy mDataStrategy;
    /* 视图策略 */
    private IViewStrategy mViewStrategy;

    /* 头部操作栏 */
    private ExerciseHeaderBar mHeaderBar;
    /* 底部操作栏 */
    private ExerciseFooterBar mFooterBar;

    /**
     * The paper being answered, shared by the bars, dialogs, fetch and exit logic; package-private
     * and assigned only through setCurrentPaper here.
     */
    Paper mCurrentPaper;

    /**
     * Either strategy may be null, which is why every method below checks before using it.
     */
    public ExerciseScene(IDataStrategy mDataStrategy, IViewStrategy mViewStrategy) {
        super();
        this.mDataStrategy = mDataStrategy;
        this.mViewStrategy = mViewStrategy;
    }

    /**
     * 获取远程Paper结构
     * @param callback
     */
    public void getRemotePaper(Context context, ExerciseCallback<Paper> callback){
        // A missing strategy still answers through onFail, so the caller's callback is called on
        // both branches.
        if (null == mDataStrategy) {
            callback.onFail(context.getString(R.string.exercise_init_invalid));
        }else {
            mDataStrategy.getPaper(callback);
        }
    }

    /**
     * 获取远程试题
     * @param questionId
     * @param callback
     */
    public void getRemoteQuestion(Context context, int questionId, ExerciseCallback<Question> callback){
        if (null == mDataStrategy) {
            callback.onFail(context.getString(R.string.exercise_init_invalid));
        }else {
            mDataStrategy.getQuestionByQid(questionId, callback);
        }
    }

    /**
     * 根据Paper结构，获取自动全部试题
     * @param context
     */
    public void getRemoteQuestions(final Context context){
        // Returning here skips ExerciseManager entirely, so no success or failure notice is sent
        // in this case.
        if (null == mDataStrategy) {
            return;
        }
        
        // All question ids are requested in one call. On success each returned question is
        // appended to the paper in list order and the paper is flagged complete before the manager
        // is told true; on failure only the manager is told false and the paper stays unflagged.
        mDataStrategy.getQuestionByQids(mCurrentPaper.getQuestionIds(), new ExerciseCallback<List<Question>>() {
            @Override
            public void onSuccess(List<Question> data) {
                for (Question q : data) {
                    mCurrentPaper.addQuestionToList(q);
                }
                mCurrentPaper.setIsGetAllQuestion(true);
                ExerciseManager.INSTANCE.getAllQuestionSuccess(context, true);
            }

            @Override
            public void onFail(String message) {
                ExerciseManager.INSTANCE.getAllQuestionSuccess(context, false);
            }
        });
    }

    public void setPaperStatus(int status){
        if (null != mDataStrategy) {
            mDataStrategy.setPaperStatus(status);
        }
    }

    /**
     * With no data strategy the callback is never invoked.
     */
    public void submitPaperResult(ExerciseCallback<Boolean> callback){
        if (null != mDataStrategy) {
            mDataStrategy.submitPaperResult(mCurrentPaper, callback);
        }
    }

    /**
     * 当Paper结构构建好时
     * @param context
     * @param paper
     */
    public void afterBuildPaper(FragmentActivity context, Paper paper){
        if (null != mViewStrategy) {
            mViewStrategy.afterBuildPaper(context, mCurrentPaper);
        }
    }

    /**
     * 设置，初始化上下文相关参数
     * @param activity
     */
    public void initFragmentActivity(FragmentActivity activity){
        if (null != mViewStrategy) {
            mViewStrategy.initFragmentActivity(activity);
        }
    }

    public void initHeaderBar(final FragmentActivity activity, ViewGroup parent){
        if (null == mViewStrategy || null == parent) {
            return;
        }

        // Each call builds a new bar and adds it to parent, replacing the mHeaderBar reference.
        mHeaderBar = new ExerciseHeaderBar(activity);

        int bkg = mViewStrategy.getHeaderBackground();
        // A resource id of 0 means the strategy supplies no background, so the bar keeps its own.
        if (0 != bkg){
            mHeaderBar.setBarBackground(bkg);
        }

        mHeaderBar.setRightViewAutoOrder(mViewStrategy.getHeaderElasticViewAutoOrder());
        mHeaderBar.setRightViewElasticViews(
                mViewStrategy.getHeaderElasticViews(activity.getSupportFragmentManager(), mCurrentPaper));
        mHeaderBar.setBarTitle(mViewStrategy.getHeaderTitle(mCurrentPaper));
        // The back button goes through exitExercisePaper, so it gets the same confirm-or-finish
        // rules as other exits.
        mHeaderBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitExercisePaper(activity);
            }
        });

        parent.addView(mHeaderBar);
    }

    public ExerciseHeaderBar getHeaderBar() {
        return mHeaderBar;
    }

    public void initFooterBar(FragmentActivity activity, ViewGroup parent){
        if (null == mViewStrategy || null == parent) {
            return;
        }

        List<ElasticView> mFrontElasticViews = mViewStrategy.getFooterFrontElasticViews(activity, mCurrentPaper);
        // A null front list means no footer at all: the container is hidden and mFooterBar is not
        // assigned.
        if (null == mFrontElasticViews) {
            // 底栏功能区
            parent.setVisibility(View.GONE);
        }else {
            mFooterBar = new ExerciseFooterBar(activity);
            mFooterBar.setFrontContentElasticViews(mFrontElasticViews);
            mFooterBar.setBackContentElasticViews(
                    mViewStrategy.getFooterBackElasticViews(activity, mCurrentPaper));
            // 阅卷模式下隐藏部分按钮
            if (mCurrentPaper.getState().isPaperCheck()) {
                mFooterBar.hideMoreButtons();
            }
            parent.addView(mFooterBar);
            // Made visible explicitly because an earlier call may have hidden the same container.
            parent.setVisibility(View.VISIBLE);
        }
    }

    public ExerciseFooterBar getFooterBar() {
        return mFooterBar;
    }

    public int getPaperBackground(){
        // 0 stands for no background when there is no view strategy.
        return (null == mViewStrategy) ? 0 : mViewStrategy.getPaperBackground();
    }

    public BaseAdapter getPaperListviewAdapter(FragmentActivity activity,
                                               NotifyCallback notifyCallback,
                                               Question question,
                                               int qposition,
                                               int spposition) {
        // A strategy can return null to decline, in which case the default PaperListAdapter is
        // built with the same arguments.
        BaseAdapter adapter = null;
        if (null != mViewStrategy) {
            adapter = mViewStrategy.getPaperListviewAdapter(activity, notifyCallback, question,
                    qposition, spposition);
        }

        if (null == adapter){
            adapter = new PaperListAdapter(activity, notifyCallback, question, qposition, spposition);
        }

        return adapter;
    }

    public DialogFragment getSubjectInputDialog(Context context,
                                                Question question,
                                                UserAnswer useranswer,
                                                DefaultSubjectInputDialog.SubjectInputListener dialoglistener) {
        // Same decline-then-default pattern as the list adapter, with DefaultSubjectInputDialog as
        // the fallback.
        DialogFragment dialog = null;
        if (null != mViewStrategy) {
            dialog = mViewStrategy.getSubjectInputDialog(context, question, useranswer, dialoglistener);
        }

        if (null == dialog) {
            dialog = DefaultSubjectInputDialog.newInstance(context, question, useranswer, dialoglistener);
        }

        return dialog;
    }

    /**
     * Falls back to DefaultExerciseCardDialog when there is no strategy or it returns null.
     */
    public DialogFragment getExerciseCardDialog(Context context, Paper paper) {
        DialogFragment dialog = null;
        if (null != mViewStrategy) {
            dialog = mViewStrategy.getExerciseCardDialog(context, paper);
        }

        if (null == dialog) {
            dialog = DefaultExerciseCardDialog.newInstance(context, paper);
        }

        return dialog;
    }

    public void showSubmitDialog(FragmentActivity activity){
        if (null == mViewStrategy) {
            return;
        }
        // The strategy returns true when it has shown its own dialog; false leaves it to
        // DefaultSubmitConfirmDialog.
        if (!mViewStrategy.showCommitConfirmDialog(activity, mCurrentPaper)) {
            DefaultSubmitConfirmDialog.checkSubmit(activity, mCurrentPaper);
        }
    }

    public void showSummaryDialog(FragmentActivity activity){
        if (null == mViewStrategy) {
            return;
        }
        // True means the strategy showed its own summary; false falls back to
        // DefaultSummaryDialog.
        if (!mViewStrategy.showDefaultSummaryDialog(activity, mCurrentPaper)) {
            DefaultSummaryDialog.showSummary(activity, mCurrentPaper);
        }
    }

    public void showScoreDialog(FragmentActivity activity){
        if (null == mViewStrategy) {
            return;
        }
        // If the strategy does not handle the score display, ExerciseManager opens the score
        // screen instead.
        if (!mViewStrategy.showScoreDialog(activity, mCurrentPaper)) {
            ExerciseManager.INSTANCE.enterScoreActivity(activity, mCurrentPaper);
        }
    }

    public void exitExercisePaper(FragmentActivity activity) {
        // In these cases the session ends at once: PAPER_EXITED is sent with the paper (null when
        // not yet built) under the "BkeyPaper" key, then the activity finishes with no
        // confirmation.
        if (null == mViewStrategy
                || null == mCurrentPaper // 习题还没有构建好
                || mCurrentPaper.getState().isPaperCheck()) { // 阅卷模式

            Bundle paramBundle = new Bundle();
            paramBundle.putSerializable("BkeyPaper", mCurrentPaper);
            ExerciseManager.INSTANCE.notifyPaperState(NotifyStatus.PAPER_EXITED, paramBundle);
            activity.finish();
        }else {
            // Otherwise only a confirmation dialog is shown, from the strategy or
            // DefaultExitConfirmDialog, and the activity is not finished here.
            if (!mViewStrategy.showExitConfirmDialog(activity, mCurrentPaper)) {
                DefaultExitConfirmDialog.checkExit(activity, mCurrentPaper);
            }
        }
    }

    public Paper getCurrentPaper() {
        return mCurrentPaper;
    }

    /**
     * Must be set before getRemoteQuestions or initFooterBar, which dereference the paper without
     * a null check.
     */
    public void setCurrentPaper(Paper mCurrentPaper) {
        this.mCurrentPaper = mCurrentPaper;
    }

}
