/*
 * Exposes the exercise answer-card module to the rest of the app through one enum instance.
 * setExerciseScene must run first: startExercise, continueExercise and checkExercise all go
 * through enterPaperActivity, which opens nothing and returns false while no scene exists. Many
 * other commands send a LocalBroadcastManager broadcast named by an ActionNames constant, so they
 * reach only receivers registered in this process. notifyPaperState goes the other way, to the
 * single callback set by regiestStateNotify.
 */
package com.nd.up91.module.exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.nd.up91.module.exercise.action.ActionNames;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.data.ProjectType;
import com.nd.up91.module.exercise.strategy.IDataStrategy;
import com.nd.up91.module.exercise.strategy.IViewStrategy;
import com.nd.up91.module.exercise.view.PaperActivity;
import com.nd.up91.module.exercise.view.ScoreActivity;
import com.nd.up91.module.exercise.view.ExerciseCardPopupWindow;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;

/**
 * 答题卡对外接口文件
 */
public enum ExerciseManager {
    /**
     * The single enum constant makes the fields below process-wide state that lasts as long as the
     * class stays loaded.
     */
    INSTANCE;

    /**
     * Null until setExerciseScene runs. getExerciseCardPopupWindow reads it without a null check,
     * so setExerciseScene must be called before it.
     */
    private ExerciseScene mExerciseScene;
    private NotifyCallback mNotifyCallback;
    /**
     * Defaults to MOOCK and is passed to PaperActivity as the "projectType" extra on every launch.
     */
    private ProjectType mProjectType = ProjectType.MOOCK;

    /**
     * Only stored and returned through getmOpientation and setmOpientation; nothing else in this
     * class reads it.
     */
    private int mOpientation = 1;

    /**
     * 检查完成后的试卷
     */
    public boolean checkExercise(Context context) {

        // Status 2 marks the paper for checking before launch, where startExercise uses 0. With no
        // scene this step is skipped, and enterPaperActivity then returns false.
        if (mExerciseScene != null) {
            mExerciseScene.setPaperStatus(2);
        }


        return enterPaperActivity(context,PaperStatus.CHECK_PAPER);
    }

    /**
     * 关闭答题卡
     */
    public void closeExerciseCard(Context context){

        Intent intent = new Intent(ActionNames.closeCardAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 提交试卷
     */
    public void commitExerciseResult(Context context) {

        Intent intent = new Intent(ActionNames.commitPaperAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * 恢复保存
     */
    public boolean continueExercise(Context context) {
        return enterPaperActivity(context, PaperStatus.CONTINUE_PAPER);
    }

    public boolean enterPaperActivity(Context context,PaperStatus status){
        return enterPaperActivity(context,status,null);
    }

    /**
     * Returns false and starts nothing without a scene. Otherwise it puts the status, the optional
     * paper and the project type in the extras. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context, such as the application context, start the activity.
     */
    public boolean enterPaperActivity(Context context,PaperStatus status,Paper paper){

        if (mExerciseScene == null){
            return false;
        }

        Intent intent = new Intent(context, PaperActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("BkeyExerciseStatus",status);
        // When paper is null the BkeyPaper key is left out entirely, rather than stored as null.
        if (paper != null){
            bundle.putSerializable("BkeyPaper",paper);
        }

        bundle.putSerializable("projectType",mProjectType);

        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);

        return true;
    }

    /**
     *  跳转至成绩界面
     * */
    public void enterScoreActivity(FragmentActivity activity, Paper paper){
        // A null paper does nothing. Request code 1 returns the score screen's result to the
        // caller's onActivityResult with requestCode 1.
        if (paper != null){
            Intent intent = new Intent(activity,ScoreActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("BkeyPaper",paper);
            intent.putExtras(bundle);

            activity.startActivityForResult(intent,1);
        }
    }

    /**
     * 退出试卷
     */
    public void exitExercisePaper(Context context) {
        Intent intent = new Intent(ActionNames.exitAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void getAllQuestionSuccess(Context context,Boolean success){
        Intent intent = new Intent(ActionNames.getAllQuestionSuccessAction);
        intent.putExtra("getAllQuestionIsSuccess",success);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public ExerciseCardPopupWindow getExerciseCardPopupWindow(FragmentActivity activity,View view){
        return  new ExerciseCardPopupWindow(activity,mExerciseScene.getCurrentPaper(),view);
    }

    public ExerciseScene getExerciseScene() {
        return mExerciseScene;
    }

    /**
     * 获取项目类型
     */
    public ProjectType getProjectType() {
        return mProjectType;
    }

    public int getmOpientation() {
        return mOpientation;
    }

    /**
     * 通知试卷状态
     */
    public void notifyPaperState(NotifyStatus status, Bundle bundle) {
        // With no registered callback, the notification is dropped silently.
        if (mNotifyCallback != null) {
            mNotifyCallback.onNotify(status, bundle);
        }
    }

    /**
     * 刷新视图
     */
    public void refreshView(Context context) {
        Intent intent = new Intent(ActionNames.refreshViewAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 注册通知回调
     */
    public void regiestStateNotify(NotifyCallback callback) {
        // Holds one callback: a later registration replaces the earlier one, and null turns
        // notifications off.
        this.mNotifyCallback = callback;
    }

    /**
     * 设置 ExerciseScene
     */
    public void setExerciseScene(IDataStrategy dataStrategy,
                                 IViewStrategy viewStrategy) {
        // Each call builds a new scene from the strategies and discards the previous one.
        mExerciseScene = new ExerciseScene(dataStrategy, viewStrategy);
    }

    /**
     * 设置下一道题
     */
    public void setPaperNextPosition(Context context){
        Intent intent = new Intent(ActionNames.setPaperNextPositionAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 试卷跳转到某道题目
     */
    public void setPaperPosition(Context context, int position) {
        Intent intent = new Intent(ActionNames.setPaperPositionAction);
        Bundle bundle = new Bundle();
        // Receivers read the target index under BkeyPaperPosition; no range check is made here.
        bundle.putInt("BkeyPaperPosition", position);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void setProjectType(ProjectType projectType) {
        this.mProjectType = projectType;
    }

    public void setmOpientation(int mOpientation) {
        this.mOpientation = mOpientation;
    }

    /**
     * 显示提交试卷对话框
     */
    public void showCommitExerciseDialog(Context context) {
        Intent intent = new Intent(ActionNames.showCommitDialogAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 显示答题卡
     */
    public void showExerciseCard(Context context) {
        Intent intent = new Intent(ActionNames.showCardAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 显示试卷统计
     */
    public void showPaperSummary(Context context) {
        Intent intent = new Intent(ActionNames.showSummaryAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 开始练习
     */
    public boolean startExercise(Context context) {

        // Status 0 marks a new paper; with no scene the launch below returns false.
        if (mExerciseScene != null){
            mExerciseScene.setPaperStatus(0);
        }

        return enterPaperActivity(context,PaperStatus.NEW_PAPER);
    }
}
