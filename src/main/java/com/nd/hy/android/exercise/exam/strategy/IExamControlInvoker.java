package com.nd.hy.android.exercise.exam.strategy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.exercise.exam.data.ExamPaper;

import java.io.Serializable;

/**
 * 外部触发开始考试对外接口
 */
public interface IExamControlInvoker extends Serializable {

    /**
     * 检查是否能参加该考试
     *
     * @param context
     * @return true, 可以参加考试（可以直接进行考试

     */
    boolean checkExam(Context context);

    /**
     * 开始考试（启动考试容器Actiivty
     *
     * @param context  启动考试的上下文
     * @param paper    待启动的考试
     * @return true, 考试启动成功
     */
    boolean startExam(Context context, ExamPaper paper);

    /**
     * 在外部容器内传递考试信息
     * @param bundle 考试所需要传递的参数
     */
    void enterExamInfoActivity(FragmentActivity context, Bundle bundle, Class<? extends Activity> clazz);

    /**
     * 继续考试技术模块开放，暂不提供
     * @param context
     * @return
     */
    boolean continueExam(Context context);


    /**
     * Fragment class for the online exam info; the default invoker returns OnlineExamInfoFrag.
     * Since this interface is Serializable, implementations can travel in a Bundle, so any fields
     * they hold must be serializable too.
     */
    Class<? extends Fragment> getOnlineExamFgClazz();


    /**
     * 关闭答题卡
     */
    void closeExamCard(Context context);


    /**
     * 打开答题卡
     */
    void showExamCard(Context context);

    /**
     * 显示试卷结束
     */
    void showPaperSummary(Context context);

    /**
     * 显示超时提示
     */
    void showExamTimeupDialog(Context context);

    /**
     * 显示提交考试窗口
     */
    void showCommitExamDialog(Context context);


    /**
     * 设置试卷进度
     * @param position
     */
    void setPaperPosition(Context context, int position);


    /**
     * 提交考试
     */
    void commitExamResult(Context context);

    /**
     * 退出考试
     */
    void exitExamPaper(Context context);

}
