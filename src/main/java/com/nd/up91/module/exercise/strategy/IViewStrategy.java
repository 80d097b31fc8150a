package com.nd.up91.module.exercise.strategy;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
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
 * 界面样式特性策略 该接口提供一系列的方法去更改主试题界面的样式和布局
 */
public interface IViewStrategy extends Serializable{
	/**
	 * 在创建一些活动的事前调用，例如你可以针对主界面关闭或者添加一些View
	 */
	void initFragmentActivity(FragmentActivity context);

	/**
	 * 返回试卷Header的标题栏
	 */
	String getHeaderTitle(Paper paper);

	/**
	 * 返回ViewPager的背景,返回0表示使用框架默认样式
	 */
	int getPaperBackground();

	/**
	 * 获取Header的背景颜色,返回0表示使用框架默认样式
	 */
	int getHeaderBackground();

	/**
	 * 获取Header需要添加的功能按钮,返回null表示默认配置
	 */
	List<ElasticView> getHeaderElasticViews(FragmentManager supportFragmentManager,
			Paper paper);

	/**
	 * 控制 ElasticView是按照大小<= 还是 >=来排序，如果返回null，就保持用户设置的 属性
	 */
	Boolean getHeaderElasticViewAutoOrder();

	/**
	 * 获取试卷Footer后面的ElasticView，返回null表示默认配置
	 */
	List<ElasticView> getFooterBackElasticViews(FragmentActivity context,
			Paper paper);

	/**
	 * 获取试卷Footer前面的ElasticView，返回null表示默认配置
	 */
	List<ElasticView> getFooterFrontElasticViews(FragmentActivity context,
			Paper paper);

	/**
	 * 返回某题目的显示界面，实质返回的BaseAdapter
	 */
	BaseAdapter getPaperListviewAdapter(FragmentActivity context,
			NotifyCallback notifyCallback, Question question, int pageCount,
			int currentPageIndex);

	/**
	 * 解析基本信息后被调用，可以根据数据修改一些东西。返回true就是消费掉该事件，框架不会再进行任何处理。
	 */
	boolean afterBuildPaper(FragmentActivity context, Paper paper);

	/**
	 * 获取试卷填空视图，可以根据需要返回不同Dialog的
	 */
	DialogFragment getSubjectInputDialog(Context context, Question qu,
			UserAnswer answer, DefaultSubjectInputDialog.SubjectInputListener listenter);

	/**
	 * 获取用户答题卡
	 * @return 返回null代表取消展示用户答题卡
	 */
	DialogFragment getExerciseCardDialog(Context context, Paper paper);
	/**
	 * 退出时显示确定对话框,返回true表示界面自己处理确认对话框中的事情
	 */
	boolean showExitConfirmDialog(FragmentActivity context, Paper paper);

	/**
	 * 在交卷的时候--确认对话框, 如果返回true表示交卷处理被消费掉
	 */
	boolean showCommitConfirmDialog(FragmentActivity context, Paper paper);

	/**
	 * 显示Summary分数框, 如果返回true表示交卷处理被消费掉, 该接口提供了一个默认的summary对话框,
	 * 可以通过showDefaultSummaryDialog方法开启
	 */
	boolean showScoreDialog(FragmentActivity context, Paper paper);

	/**
	 * 显示框架自己的Summary对话框
	 */
	boolean showDefaultSummaryDialog(FragmentActivity context, Paper paper);

}
