/*
 * Renders the detail screen for one exam. The exam id comes from the launching intent, and the
 * title and content views are prepared before a loading panel is shown. updateStatusButton reads
 * examInfo, currentTime and netError to choose the status button's text, its background level and
 * whether it can be clicked. Before the begin time it starts a one-second countdown on the shared
 * handler, which onDestroyView cancels. A click on the enter button only sets enterRequested, and
 * onResume acts on it by calling requestExamInfo again.
 */
package com.nd.hy.android.exercise.exam.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hy.android.commons.util.net.NetStateListener;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.exercise.R;
import com.nd.hy.android.exercise.exam.data.ExaminfoNew;
import com.nd.up91.module.exercise.utils.FloatFormatter;
import com.nd.up91.module.exercise.utils.GbkTruncator;
import com.nd.up91.module.exercise.utils.ToastUtils;

import java.util.Date;

public class ExamDetailFragment extends BaseFragment implements View.OnClickListener, NetStateListener
{

	/** 自适应宽高比例 */
	private float         zoomRatio       = 1;

	/** 网络是否正常情况 */
	private boolean       netError        = true;
	/** 数据是否正常加载 */
	private boolean       loaded          = false;
	/** 是否在onPause状态 */
	private boolean       paused          = false;
	/** 是否在onResume状态 */
	private boolean       resumed         = false;

	/** 数据状态 */
	private int           state           = 0;

	/** 请求进入考试标识 */
	private boolean       enterRequested  = false;

	private static final int    defaultId  = genLoaderId();
	/** 描述信息 */
	ScrollView            scrollView;
	/** 考试名称 */
	TextView              titleView;
	/** 重新加载按钮 */
	ImageButton           reloadButton;
	/** 上次考试成绩 */
	TextView              lastScoreView;
	/** 考试介绍 */
	TextView              contentTextView;
	/** 阅卷时间 */
	TextView              markHintView;

	/** 考试状态区域 */
	ViewGroup             scoreContainer;

	/** 考试状态按钮，内含开始考试，继续考试，查看成绩状态 */
	TextView              statusButton;
	/** 获取试题提示 */
	View                  loadingContainer;
	/** 获取试题提示 */
	TextView              loadingTextView;
	/** 进度条 */
	ProgressBar           loadingProgressBar;

	ExaminfoNew           examInfo;

	private int           examId          = 0;

	private Date          currentTime;

	/**
	 * Milliseconds left until the exam begins; updateStatusButton sets it and each tick of
	 * countdownRunnable lowers it by 1000.
	 */
	long                     countdownMillis;

	Handler               handler         = new Handler();

	public ExamDetailFragment()
	{
		getView();
	}

	/**
	 * Re-posts itself every second while time remains. Starting at 2500 ms it shows 00:00:02, then
	 * 00:00:01, then 00:00:00, and stops at -500, leaving the last text on the button.
	 */
	Runnable countdownRunnable = new Runnable()
	                           {
		                           @Override
		                           public void run()
		                           {
			                           if (countdownMillis > 0)
			                           {
				                           statusButton.setText(formatCountdown(countdownMillis));
				                           countdownMillis = countdownMillis - 1000;
				                           handler.postDelayed(this, 1000);
			                           }
		                           }
	                           };

	/**
	 * Drops the sub-second part, then splits the seconds into days, hours, minutes and seconds.
	 * For example, 90061000 ms is 90061 s: 1 day leaves 3661 s, which is 1 hour, 1 minute and 1
	 * second, giving "1天 01:01:01". 3725000 ms has no day part and gives "01:02:05".
	 */
	private String formatCountdown(long countdownMillis) {
		long allSeconds = countdownMillis/1000;
		long days = allSeconds/(24*3600);
		long remainInSeconds = allSeconds%(24*3600);
		long hours = remainInSeconds/3600;
		remainInSeconds = remainInSeconds%(3600);
		long mins = remainInSeconds/60;
		remainInSeconds = remainInSeconds%60;
		long seconds = remainInSeconds;
		if(0==days) {
			return String.format("%02d:%02d:%02d", hours, mins, seconds);
		} else {
			return String.format("%d天 %02d:%02d:%02d", days, hours, mins, seconds);
		}
	}

	/**
	 * Only a negative examId is rejected here. afterCreate wires the views that lead to this call
	 * only when examId is non-zero.
	 */
	private void requestExamInfo()
	{
		if (examId < 0)
		{
			ToastUtils.showToast("examId is null");
		}
		else
		{
			showLoading();
		}
	}

	private void retryPendingLoad()
	{
		if (enterRequested)
		{
			enterRequested = false;
			requestExamInfo();
		}
	}

	private void initView()
	{
		// 标题最多显示最多40个半角字符，超过40个则显示截断提示
		try
		{
			// If truncation throws, the trace is printed, the title keeps its previous text and
			// setup continues with the listeners below.
			titleView.setText(GbkTruncator.truncateGbk("-", 40, "..."));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		reloadButton.setOnClickListener(this);

		Typeface mFace = Typeface.createFromAsset(getResources().getAssets(), "fonts/OpenSans-CondLight.ttf");
		contentTextView.setTypeface(mFace);

		loadingContainer.setOnClickListener(this);
	}

	/** 更新考试状态按钮状态 */
	private void updateStatusButton()
	{
		// 取消之前的点击监听器
		statusButton.setOnClickListener(null);
		scoreContainer.setVisibility(View.VISIBLE);
		// Branch order matters. A not-yet-started exam wins over any user status, and user status
		// 1 or 2 wins over the time window; end time and the open window are checked only after
		// that. Background level 1 always goes with a click listener, and level 2 never gets one.
		if (!netError)
		{
			statusButton.setText("获取考试时间中，等待或重试");
			statusButton.getBackground().setLevel(2);
		}
		else
		{
			// 判断考试的状态进行相应的UI设置
			if (currentTime.getTime() < examInfo.getBeginTime().getTime())
			{
				// 考试尚未开始，显示考试尚未开始
				countdownMillis = examInfo.getBeginTime().getTime()-currentTime.getTime();
				statusButton.setText(R.string.exam_not_start);
				statusButton.getBackground().setLevel(2);
				// Removing pending callbacks first keeps repeated calls from running two
				// countdowns that would each subtract 1000 per second.
				handler.removeCallbacks(countdownRunnable);
				handler.post(countdownRunnable);
			}
			else if (examInfo.getUserStatus() == 1)
			{
				// 考试被掉线，可继续考试
				statusButton.setText(getResources().getString(R.string.exam_go_on_examing));
				statusButton.getBackground().setLevel(1);
				statusButton.setOnClickListener(this);
			}
			else if (examInfo.getUserStatus() == 2)
			{
				// 考试状态2为待阅卷：显示待阅卷状态
				statusButton.setText(getResources().getString(R.string.exam_wait_4_mark));
				showWaitForMark();
				statusButton.getBackground().setLevel(2);
			}
			else if (examInfo.getUserStatus() != 1 && examInfo.getUserStatus() != 2
			        && examInfo.getEndTime().getTime() <= currentTime.getTime())
			{
				// 考试已经结束：已经结束
				statusButton.setText(getResources().getString(R.string.exam_has_end));
				statusButton.getBackground().setLevel(2);
				showLastScore();
			}
			else if (examInfo.getBeginTime().getTime() <= currentTime.getTime()
			        && examInfo.getEndTime().getTime() > currentTime.getTime())
			{
				// 考试正处于进行中，有开考时间限制且为该时间点：进入考试，重考查看已考停留时间和可考次数
				if (examInfo.getMode() == 1 && examInfo.getCanResitTimes() > 0)
				{
					// 该条件下：在没有可考次数的情况下不能进入考试
					statusButton.setText(getResources().getString(R.string.exam_enter_exam));
					statusButton.getBackground().setLevel(1);
					statusButton.setOnClickListener(this);
				}
				else if (examInfo.getMode() == 0 && examInfo.getCanResitTimes() > 0
				        && examInfo.getUserStatus() != 1 && examInfo.getUserStatus() != 2)
				{
					// 该条件下：在有可考次数和没掉线待阅卷情况下可以进行考试
					statusButton.setText(getResources().getString(R.string.exam_has_begin_enter_exam));
					statusButton.getBackground().setLevel(1);
					statusButton.setOnClickListener(this);
				}
				else if (examInfo.getCanResitTimes() <= 0)
				{
					// Reached with no attempts left. A mode other than 0 or 1 with attempts left
					// matches no inner branch, so the button keeps its previous text and has no
					// listener.
					statusButton.setText(getResources().getString(R.string.exam_has_no_times));
					statusButton.getBackground().setLevel(2);
					showLastScore();
				}
			}
			else
			{
				// 其余考试按钮不可点击且显示提示
				statusButton.setText(getResources().getString(R.string.exam_time_no_reach));
				statusButton.getBackground().setLevel(2);
			}
		}
	}

	private void showWaitForMark()
	{
		// A score of -1 counts as "no score yet" and is shown as 0. The format string receives the
		// remaining attempts first, then the score.
		String score = FloatFormatter.formatFloat(examInfo.getLastScore());
		if (-1f == examInfo.getLastScore())
		{
			score = "0";
		}

		lastScoreView.setText(Html.fromHtml(String.format(
		        getResources().getString(R.string.exam_remain_score),
		        examInfo.getCanResitTimes(), score)));

		markHintView.setText(getResources().getString(R.string.exam_wait_4_mark_2));
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fg_exam_detail;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState)
	{
		// A missing extra yields 0, which is treated as absent: a toast is shown and neither the
		// views nor the request are set up.
		this.examId = getActivity().getIntent().getIntExtra("BkeyExamId", 0);
		if (examId == 0)
		{
			showToast("传递examId参数为空");
		}
		else
		{
			initView();
			requestExamInfo();
		}
	}

	@Override
	public void onNetStateChanged(NetStateManager.NetState state)
	{
		// Only a failed check is acted on, by switching the button to its waiting prompt; nothing
		// here reacts to a restored connection.
		if (!NetStateManager.checkNetState(false))
		{
			netError = false;
			updateStatusButton();
		}
	}

	protected void showLoading()
	{
		scrollView.setVisibility(View.GONE);
		loadingContainer.setVisibility(View.VISIBLE);
		loadingProgressBar.setVisibility(View.VISIBLE);
		loadingTextView.setText(R.string.wait_for_loading);
		loadingTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}

	public void showLastScore()
	{
		scoreContainer.setVisibility(View.INVISIBLE);
		// INVISIBLE hides the action area but keeps its space. A score of -1 is printed as 0, and
		// only the scored case explicitly makes the score view visible.
		if (examInfo.getLastScore() != -1f)
		{
			lastScoreView.setVisibility(View.VISIBLE);
			lastScoreView.setText(Html.fromHtml(String.format(
			        getResources().getString(R.string.exam_last_score),
			        FloatFormatter.formatFloat(examInfo.getLastScore()))));
		}
		else
		{
			lastScoreView.setText(Html.fromHtml(String.format(
			        getResources().getString(R.string.exam_last_score), "0")));
		}
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.iv_exam_header_left)
		{
			getActivity().finish();
		}
		else if (id == R.id.tv_enter_exam)
		{
			if (examInfo != null)
			{
				// Entering is deferred; retryPendingLoad in onResume handles the flag.
				enterRequested = true;
			}
		}
		else if (id == R.id.vg_empty_container)
		{
			requestExamInfo();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Paired with the register call in onResume, so state changes arrive only while the
		// fragment is resumed.
		NetStateManager.unregister(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		NetStateManager.register(this);
		retryPendingLoad();
	}

	@Override
	public void onDestroyView()
	{
		// Cancels the countdown before the views go away, because the runnable writes to
		// statusButton.
		handler.removeCallbacks(countdownRunnable);
		super.onDestroyView();
	}

}
