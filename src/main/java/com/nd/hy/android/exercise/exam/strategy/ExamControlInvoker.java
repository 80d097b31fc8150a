/*
 * Implements the exam control interface by turning each request into an Android intent. startExam
 * and enterExamInfoActivity start activities directly. The card, summary, time-up, commit-dialog,
 * position, commit and exit requests each send a LocalBroadcastManager broadcast with an action
 * from ActionNames, so only receivers registered in this process for that action get it. checkExam
 * and continueExam always return false, and getOnlineExamFgClazz names OnlineExamInfoFrag as the
 * info fragment.
 */
package com.nd.hy.android.exercise.exam.strategy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.hy.android.exercise.exam.data.ExamPaper;
import com.nd.hy.android.exercise.exam.view.ExamInfoActivity;
import com.nd.hy.android.exercise.exam.view.ExamPaperActivity;
import com.nd.hy.android.exercise.exam.view.OnlineExamInfoFrag;
import com.nd.up91.module.exercise.action.ActionNames;
import com.nd.up91.module.exercise.data.PaperStatus;

/**
 * 默认实现
 */
public class ExamControlInvoker implements IExamControlInvoker {
    @Override
    public boolean checkExam(Context context) {
        // Always false, which under the interface contract means the exam cannot be entered
        // directly.
        return false;
    }

    @Override
    public boolean startExam(Context context, ExamPaper paper) {
        //默认启动
        Intent intent = new Intent(context, ExamPaperActivity.class);
        Bundle bundle = new Bundle();
        // The paper is added only when it is non-null, so the started activity may get the
        // NEW_PAPER status with no BkeyPaper extra.
        bundle.putSerializable("BkeyExerciseStatus", PaperStatus.NEW_PAPER);
        if(null != paper) {
            bundle.putSerializable("BkeyPaper", paper);
        }
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an Activity, such
        // as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Returns true whenever startActivity returns without throwing.
        return true;
    }

    @Override
    public void enterExamInfoActivity(FragmentActivity context, Bundle bundle, Class<? extends Activity> clazz) {
        // A null clazz falls back to ExamInfoActivity; either way the same bundle is copied into
        // the intent as extras.
        if(null != clazz) {
            Intent intent = new Intent(context, clazz);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }else {
            Intent intent = new Intent(context, ExamInfoActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean continueExam(Context context) {
        return false;
    }

    /**
     * 关闭答题卡
     * @param context
     */
    @Override
    public void closeExamCard(Context context) {
        Intent intent = new Intent(ActionNames.examCloseCardAction);
        // Delivery is synchronous only in the sense of queueing; receivers registered for
        // examCloseCardAction at send time are the ones notified.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 显示答题卡
     * @param context
     */
    @Override
    public void showExamCard(Context context) {
        Intent intent = new Intent(ActionNames.examShowCardAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 显示考试结束窗口
     * @param context
     */
    @Override
    public void showPaperSummary(Context context) {
        Intent intent = new Intent(ActionNames.examShowSummaryAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 显示考试时间到
     * @param context
     */
    @Override
    public void showExamTimeupDialog(Context context) {
        Intent intent = new Intent(ActionNames.examShowTimeupDialogAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 显示提交考试窗口
     * @param context
     */
    @Override
    public void showCommitExamDialog(Context context) {
        Intent intent = new Intent(ActionNames.examShowCommitDialogAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 设置试卷进度
     * @param context
     */
    @Override
    public void setPaperPosition(Context context, int position) {
        Intent intent = new Intent(ActionNames.examSetPaperPositionAction);
        Bundle bundle = new Bundle();
        // The position travels as an int extra under BkeyPaperPosition, so receivers must read it
        // with that exact key.
        bundle.putInt("BkeyPaperPosition", position);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 提交考试结果
     * @param context
     */
    @Override
    public void commitExamResult(Context context) {
        Intent intent = new Intent(ActionNames.commitPaperAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 退出考试
     * @param context
     */
    @Override
    public void exitExamPaper(Context context) {
        Intent intent = new Intent(ActionNames.examExitAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public Class<? extends Fragment> getOnlineExamFgClazz() {
        // Returns only the class; creating and adding the fragment is left to the caller.
        return OnlineExamInfoFrag.class;
    }
}
