/*
 * Base for question-type handlers. attach must run first, because addTitleView, getPaperStatus and
 * saving read the stored activity and paper. addTitleView inflates the title row and renders the
 * type name plus an index span coloured by check result. checkAnswer grades a UserAnswer against
 * the standard answer. Typed answers go through AnswerSaveTask, which debounces edits and then
 * notifies ExerciseManager with PAPER_REPLY_ANSWER.
 */
package com.nd.up91.module.exercise.type;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.data.AnswerResult;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.view.callback.ExerciseMarker;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;

import java.util.List;

public abstract class BaseQuestionHandler implements QuestionTypeStrategy {

	protected FragmentActivity activity;
	protected Paper paper;
	protected Question question;
	protected NotifyCallback callback;
	/**
	 * Builds "n/count", or "n.s/count" for subquestions, with both indexes shown 1-based. For
	 * showIndex 2 and count 10 this gives "3/10": the slash is at 1, "3" gets checkColor at 1.5x,
	 * and chars 1..4 ("/10") get unCheckColor at 0.8x. With sub index 1 it gives "3.2/10", the
	 * slash is at 3, and the second span covers 3..6.
	 */
	private CharSequence buildIndexSpan(boolean showSubIndex, int showIndex, int showIndexCount, int subQuestionIndex,
			int checkColor, int unCheckColor)
	{
		String txtIndex = String.format("%d/%d", showIndex + 1, showIndexCount);
		if (showSubIndex)
		{
			txtIndex = String.format("%d.%d/%d", showIndex + 1, subQuestionIndex + 1, showIndexCount);
		}
		int firstSpliteChaIndex = txtIndex.indexOf('/');
		Spannable spannable = new Spannable.Factory().newSpannable(txtIndex);
		spannable.setSpan(new ForegroundColorSpan(checkColor), 0, firstSpliteChaIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new RelativeSizeSpan(1.5f), 0, firstSpliteChaIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(unCheckColor), firstSpliteChaIndex, String.valueOf(showIndexCount)
				.length() + firstSpliteChaIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new RelativeSizeSpan(.8f), firstSpliteChaIndex, String.valueOf(showIndexCount).length()
				+ firstSpliteChaIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}
	
	@Override
	public void attach(FragmentActivity activity, Paper paper, NotifyCallback callback)
	{
		this.activity = activity;
		this.paper = paper;
		this.callback = callback;
	}

	/**
	 * Returns UNDO for a null question or answer, a qid mismatch, or an empty answer. Otherwise it
	 * returns RIGHT or ERROR.
	 */
	@Override
	public AnswerResult checkAnswer(Question question, UserAnswer answer)
	{
		AnswerResult result = AnswerResult.UNDO;
		if (null != answer && null != question && answer.getQid() == question.getQid())
		{
			String answerStr = answer.getAnswer();
			if (null == answerStr || answerStr.length() == 0)
			{
				result = AnswerResult.UNDO;
			}
			else if (question.getType().isCompletion())
			{
				// 填空题
				int countAnswer = question.getStdAnswer().getFillAnswerCount();
				int index = 0;
				// Compares each fill slot in order and stops at the first mismatch. For standard
				// {"a","b"} and user {"a","c"}, index stops at 1, giving ERROR. With zero slots,
				// index equals 0 at once and the result is RIGHT. Standard slots must be non-null,
				// since equals is called on them.
				while (index < countAnswer)
				{
					if (question.getStdAnswer().getAnswer(index).equals(answer.getAnswer(index)))
					{
						++index;
					}
					else
					{
						break;
					}
				}
				if (index == countAnswer)
				{
					result = AnswerResult.RIGHT;
				}
				else
				{
					result = AnswerResult.ERROR;
				}
			}
			else
			{
				// Whole-string, case- and order-sensitive match, so "BA" against a standard "AB"
				// is ERROR.
				if (question.getStdAnswer().getAnswer().equals(answerStr))
				{
					result = AnswerResult.RIGHT;
				}
				else
				{
					result = AnswerResult.ERROR;
				}
			}
		}
		else
		{
			result = AnswerResult.UNDO;
		}
		return result;
	}

	@Override
	public void addTitleView(FrameLayout layout, Question question,
			int currentPageIndex, int pageCount, int subQuestionIndex, int subQuestionCount)
	{
		// Stored for later use by the handler instance.
		this.question = question;
		View view = LayoutInflater.from(activity).inflate(R.layout.include_question_title_view_default, null);
		TextView tvIndex = (TextView) view.findViewById(R.id.tv_question_index);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_question_title);
		TextView topMark = (TextView) view.findViewById(R.id.tv_sub_quiz_top_result);
		layout.addView(view);
		tvTitle.setText(question.getType().getTypeName());
		// Subquestions take their parent's qid, so every subquestion of a group shows the parent's
		// number.
		int showIntdexWithParentQid = question.getParentQuestion() == null ? question.getQid() : question
				.getParentQuestion().getQid();
		Integer shouldShowIndex = paper.getShowIndexByQid(showIntdexWithParentQid);
		int showCount = paper.getShowIndexCount();
		if (shouldShowIndex == null)
		{
			// Falls back to the pager position when the paper has no index mapping for this qid,
			// and to pageCount when the paper's count is not positive.
			shouldShowIndex = currentPageIndex;
		}
		if (showCount <= 0)
		{
			showCount = pageCount;
		}
		// In check mode, the title background, index colour and top icon all come from the
		// AnswerResult resources.
		if (getPaperStatus().isPaperCheck())
		{
			AnswerResult checkResult = question.checkResult(paper.getUserAnswerByQid(question.getQid()));
			view.setBackgroundColor(activity.getResources().getColor(checkResult.getTitleBackground()));
			tvIndex.setText(buildIndexSpan(subQuestionCount > 1, shouldShowIndex, showCount, subQuestionIndex,
					activity.getResources().getColor(checkResult.getTitleIndexColor()),
					activity.getResources().getColor(R.color.gray_99)));
			topMark.setVisibility(View.VISIBLE);
			topMark.setBackgroundResource(checkResult.getTitleRightIcon());
		}
		else
		{
			tvIndex.setText(buildIndexSpan(subQuestionCount > 1, shouldShowIndex, showCount, subQuestionIndex, activity
					.getResources().getColor(R.color.question_right_index_txtcolor), activity.getResources()
					.getColor(R.color.gray_99)));

		}
	}
	
	// 输入停止200毫秒后才保存答案
	class AnswerSaveTask implements Runnable{

		private Paper paper;
		private UserAnswer answer;
		long lastChangeTime;
		boolean pending = false;
		
		/**
		 * Each call records the newest paper and answer and the time of the change. The first call
		 * while nothing is pending runs at once; the time was just set, so that run normally
		 * reposts itself.
		 */
		public void schedule(Paper paper, UserAnswer answer){
			this.paper = paper;
			this.answer = answer;
			lastChangeTime = System.currentTimeMillis();
			if(!pending){
				run();
				pending = true;
			}
		}
		@Override
		public void run() {
			// Saves only after more than 200 ms with no further schedule call. Example: a change
			// at t=0 posts to t=200; a change at t=150 makes the t=200 run see 50 ms and repost to
			// t=400, where 250 ms elapsed triggers the save.
			if(System.currentTimeMillis() - lastChangeTime > 200L){
				saveAnswer(paper, answer);
				pending = false;
			}else{
				// new Handler() binds to the calling thread's Looper, so this must start on a
				// thread that has one, such as the UI thread running the TextWatcher.
				new Handler().postDelayed(this, 200L);
			}
		}
		
	}
	protected AnswerSaveTask answerSaver = new AnswerSaveTask();
	/**
	 * Sends the paper and answer as Serializable extras under the keys the manager's listeners
	 * read.
	 */
	public void saveAnswer(Paper paper, UserAnswer answer)
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable("BkeyPaper", paper);
		bundle.putSerializable("BkeyAnswer", answer);
		ExerciseManager.INSTANCE.notifyPaperState(NotifyStatus.PAPER_REPLY_ANSWER, bundle);
	}
	
	/**
	 * 取得当前试卷状态
	 */
	protected PaperStatus getPaperStatus()
	{
		// Depends on attach having set paper.
		return paper.getState();
	}

	protected ExerciseMarker viewCallback;
	@Override
	public void setViewCallback(ExerciseMarker markCallback)
	{
		// Kept for subclasses to report marks back to the view.
		viewCallback = markCallback;
	}
	@Override
	public List<Integer> changeAnswerToCheck(String answer) {
		// No conversion at this level; both methods return null unless a subclass overrides them.
		return null;
	}
	
	@Override
	public String changeCheckToAnswer(List<Integer> check) {
		return null;
	}
}
