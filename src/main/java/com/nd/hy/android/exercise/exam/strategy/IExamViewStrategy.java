package com.nd.hy.android.exercise.exam.strategy;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.BaseAdapter;

import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.view.DefaultSubjectInputDialog;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.widget.ElasticView;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷界面视图策略接口
 */
public interface IExamViewStrategy extends Serializable {

    /**
     * Activity初始化接口
     * @param activity
     */
    void initFragmentActivity(FragmentActivity activity);

    /**
     * 获取标题栏背景
     */
    int getHeaderBackground();

    /**
     * 获取试卷背景
     */
    int getPaperBackground();

    /**
     * 获取答题框，弹框
     * @param context
     * @return
     */
    DialogFragment getExerciseCardDialog(Context context, Paper paper);


    /**
     * 默认显示的 答案输入对话框(单项选择、判断,多选题,填空题)
     * type 类型见题型
     */
    DialogFragment getSubjectInputDialog(Context content, Question question, UserAnswer userAnswer, DefaultSubjectInputDialog.SubjectInputListener inputListener);


    /**
     * 返回试卷adpater
     * @return
     */
    BaseAdapter getPaperListviewAdapter(FragmentActivity context, NotifyCallback callback, Question mQuestion, int subPosition, int paperIndex);

    /**
     * 获取头部弹性视图
     */
    List<ElasticView> getHeaderElasticViews(Context context, Paper paper);

    /**
     * 头部弹簧配置是否自动排列、间距均分
     */
    Boolean getHeaderElasticViewAutoOrder();

    /**
     * 获取底部弹性视图（FooterView叠加）
     *
     * @return
     */
    List<ElasticView> getFooterFrontElasticViews(Paper paper);

    /**
     * 获取底部弹性视图（FooterView之下）
     *
     * @return
     */
    List<ElasticView> getFooterBackElasticViews(Paper paper);

    /**
     * 获取header title
     *
     * @return
     */
    View getHeaderTitleView(Context context, Paper paper);


    /**
     * 获取底部View
     *
     * @return
     */
    View getCardFooterView(FragmentActivity context, Paper paper);

    /**
     * 页面数据更新后操作(重置底部视图)
     *
     * @param context
     */
    void afterPagerDataLoaded(FragmentActivity context, Paper paper);

    /**
     * 考试结果显示得分数量
     */
    boolean showScoreDialog(FragmentActivity context, Paper paper);

    /**
     * 显示默认的测验考试结果(用户点击考试结果查看)
     * @param context
     * @param paper
     * @return
     */
    boolean showDefaultSummaryDialog(FragmentActivity context, Paper paper);

    /**
     * 显示交卷确认框(默认实现)
     */
    boolean showCommitConfirmDialog(FragmentActivity context, Paper paper);

    /**
     * 显示默认的时间到窗口
     * @param context
     * @param paper
     * @return
     */
    boolean showDefaultExamTimeupDialog(FragmentActivity context, Paper paper);

    /**
     * 显示考试退出确认框(默认实现)
     */
    boolean showExitConfirmDialog(FragmentActivity context, Paper paper);

}
