/*
 * Single process-wide entry point for the exam flow: it holds the current ExamScene, built from a
 * data strategy and a view strategy by setExamScene, and forwards most control calls to an
 * IExamControlInvoker. The start, continue, check and check-wrong calls first record a status code
 * from 0 to 3 on the scene, then open the paper, and each returns false when no scene has been
 * set. Paper state changes go to one registered NotifyCallback. setExamScene should run before the
 * other scene-based calls.
 */
package com.nd.hy.android.exercise.exam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.exercise.exam.data.ExamPaper;
import com.nd.hy.android.exercise.exam.strategy.ExamControlInvoker;
import com.nd.hy.android.exercise.exam.strategy.IExamControlInvoker;
import com.nd.hy.android.exercise.exam.strategy.IExamDataStrategy;
import com.nd.hy.android.exercise.exam.strategy.IExamViewStrategy;
import com.nd.hy.android.exercise.exam.view.ExamCardPopupWindow;
import com.nd.hy.android.exercise.exam.view.ExamPaperActivity;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.view.ScoreActivity;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;

/**
 * 考试的管理类（作用于Activity）
 */
public class ExamManager implements IExamControlInvoker {


    private ExamScene mExamScene;

    private NotifyCallback mNotifyCallback;
    private IExamControlInvoker mInvoker;

    private ExamManager() {
        // The invoker exists from construction; enterExamInfoActivity rebuilds it if it is ever
        // null.
        mInvoker = new ExamControlInvoker();
    }

    public static ExamManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public boolean checkExam(Context context) {
        if (mExamScene != null) {
            // Code 2 pairs with PaperStatus.CHECK_PAPER; continueExam uses 1, checkWrongExam 3 and
            // startExam 0.
            mExamScene.setPaperStatus(2);
        }
        return enterPaperActivity(context, PaperStatus.CHECK_PAPER);
    }

    /**
     * 查看错题
     */
    public boolean checkWrongExam(Context context) {
        if (mExamScene != null) {
            mExamScene.setPaperStatus(3);
        }
        return enterPaperActivity(context, PaperStatus.CHECK_WRONG_PAPER);
    }

    @Override
    public void closeExamCard(Context context) {
        if (mInvoker != null) {
            mInvoker.closeExamCard(context);
        }
    }

    @Override
    public void commitExamResult(Context context) {
        if (mInvoker != null) {
            mInvoker.commitExamResult(context);
        }
    }

    @Override
    public boolean continueExam(Context context) {
        if (mExamScene != null) {
            mExamScene.setPaperStatus(1);
        }
        return enterPaperActivity(context, PaperStatus.CONTINUE_PAPER);
    }

    @Override
    public void enterExamInfoActivity(FragmentActivity activity, Bundle bundle, Class<? extends Activity> activityClass) {
        if (mInvoker == null) {
            mInvoker = new ExamControlInvoker();
        }
        mInvoker.enterExamInfoActivity(activity, bundle, activityClass);
    }

    public boolean enterPaperActivity(Context context, PaperStatus status) {
        return enterPaperActivity(context, status, null);
    }

    /**
     * Returns false and starts nothing without a scene; otherwise the status, and the paper when
     * given, travel in the bundle under "BkeyExerciseStatus" and "BkeyPaper".
     */
    public boolean enterPaperActivity(Context context, PaperStatus paperStatus, Paper paper) {
        boolean result = false;
        if (mExamScene == null) {
            return result;
        }

        Intent intent = new Intent(context, ExamPaperActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BkeyExerciseStatus", paperStatus);
        if (paper != null) {
            bundle.putSerializable("BkeyPaper", paper);
        }
        intent.putExtras(bundle);
        // Needed because context may be a non-Activity Context, from which Android only starts an
        // activity in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        result = true;
        return result;
    }

    public void enterScoreActivity(FragmentActivity activity, Paper paper) {
        // A null paper opens nothing; the score screen's result returns to the activity with
        // request code 1.
        if (paper != null) {
            Intent intent = new Intent(activity, ScoreActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("BkeyPaper", paper);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 1);
        }
    }

    @Override
    public void exitExamPaper(Context context) {
        if (mInvoker != null) {
            mInvoker.exitExamPaper(context);
        }
    }

    public ExamCardPopupWindow getExamCardPopupWindow(FragmentActivity ctx, View v) {
        // Requires setExamScene first, since it reads the scene's current paper directly.
        return new ExamCardPopupWindow(ctx, mExamScene.getCurrentPaper(), v);
    }

    public ExamScene getExamScene() {
        return mExamScene;
    }

    @Override
    public Class<? extends Fragment> getOnlineExamFgClazz() {
        return mInvoker.getOnlineExamFgClazz();
    }

    public void notifyPaperState(NotifyStatus status, Bundle bundle) {
        if (mNotifyCallback != null) {
            mNotifyCallback.onNotify(status, bundle);
        }
    }

    public void regiestStateNotify(NotifyCallback callback) {
        // Keeps a single callback; a new registration replaces the old one, and notifyPaperState
        // drops notices while none is set.
        mNotifyCallback = callback;
    }

    public void setExamScene(IExamDataStrategy dataStrategy, IExamViewStrategy viewStrategy) {
        // Each call replaces the scene, dropping its current paper and its header and footer bars.
        mExamScene = new ExamScene(dataStrategy, viewStrategy);
    }

    @Override
    public void setPaperPosition(Context ctx, int position) {
        if (mInvoker != null) {
            mInvoker.setPaperPosition(ctx, position);
        }
    }

    @Override
    public void showCommitExamDialog(Context ctx) {
        if (mInvoker != null) {
            mInvoker.showCommitExamDialog(ctx);
        }
    }

    @Override
    public void showExamCard(Context ctx) {
        if (mInvoker != null) {
            mInvoker.showExamCard(ctx);
        }
    }

    @Override
    public void showExamTimeupDialog(Context ctx) {
        if (mInvoker != null) {
            mInvoker.showExamTimeupDialog(ctx);
        }
    }

    /**
     * 展示考试成绩统计
     */
    @Override
    public void showPaperSummary(Context context) {
        if (mInvoker != null) {
            mInvoker.showPaperSummary(context);
        }
    }

    @Override
    public boolean startExam(Context context, ExamPaper paper) {
        boolean temp = false;
        if (mExamScene != null) {
            // The status is recorded before the invoker starts the exam; without a scene nothing
            // starts and false is returned.
            mExamScene.setPaperStatus(0);
            temp = mInvoker.startExam(context, paper);
        }
        return temp;
    }

    private static class InstanceHolder {
        /**
         * The holder class defers building the instance until getInstance first touches it, and
         * JVM class initialization makes that creation happen once.
         */
        private static final ExamManager INSTANCE = new ExamManager();
    }
}
