/*
 * Short-answer handler. addBodyView shows the HTML question and an answer box. In check mode the
 * box is read-only and coloured by result. Otherwise edits write into the paper's UserAnswer and
 * go through the base class's debounced saver. addExplainView shows the standard answer and
 * explanation only while checking.
 */
package com.nd.up91.module.exercise.type;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.data.AnswerResult;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.utils.HtmlHelper;

public class BriefQuestionHandler extends BaseQuestionHandler {
	private TextView bodyView;
	EditText answerInput;
	@Override
	public AnswerResult checkAnswer(Question question, UserAnswer answer) {
		// Any non-empty text counts as RIGHT, with no comparison to the standard answer, so "x" is
		// RIGHT. getAnswer() must be non-null here.
		if(answer != null && answer.getAnswer().length()>0)
			return AnswerResult.RIGHT;
		else
			return AnswerResult.UNDO;
	}

	@Override
	public void addBodyView(FrameLayout layout, Question question)
	{
		View view = LayoutInflater.from(activity).inflate(R.layout.include_brief_body_view_default, null);
		bodyView = (TextView) view.findViewById(R.id.tv_question_body);
		answerInput = (EditText) view.findViewById(R.id.et_question_result);
		layout.addView(view);
		HtmlHelper.setHtmlText(bodyView, 0, question.getBody(), activity);
		PaperStatus status = getPaperStatus();
		// The same UserAnswer object is displayed in check mode and mutated by the watcher when
		// editing, so it must exist for this qid.
		UserAnswer answer = paper.getUserAnswerByQid(question.getQid());
		if(status == PaperStatus.CHECK_PAPER)
		{
			answerInput.setEnabled(false);
			answerInput.setText(answer.getAnswer());
			// Background level 1 marks a right answer. Level 2 plus the error text colour marks
			// anything else.
			if(checkAnswer(question, answer) == AnswerResult.RIGHT)
				answerInput.getBackground().setLevel(1);
			else
			{
				answerInput.setTextColor(activity.getResources().getColor(R.color.question_error_index_txtcolor));
				answerInput.getBackground().setLevel(2);
			}
		}
		else
		{
			answerInput.setEnabled(true);
			answerInput.setOnFocusChangeListener(new BriefFocusListener(this));
			// Editing mode only: focus toggles levels 0/1, and each change is saved through the
			// debouncer.
			answerInput.addTextChangedListener(new AnswerTextWatcher(answer));
		}
	}

	@Override
	public void addExplainView(FrameLayout layout, Question question)
	{
		// When not checking, the explain area is hidden entirely instead of being left empty.
		if (getPaperStatus().isPaperCheck())
		{
			layout.setVisibility(View.VISIBLE);
			View view = LayoutInflater.from(activity).inflate(R.layout.include_brief_explain_view_default,
					null);
			TextView tvAnswer = (TextView) view.findViewById(R.id.tv_question_result);
			TextView tvExplain = (TextView) view.findViewById(R.id.tv_question_explain);
			layout.addView(view);
			HtmlHelper.setHtmlText(tvAnswer, 0, question.getStdAnswer().getAnswer(), activity);
			// 填充解析
			HtmlHelper.setHtmlText(tvExplain, 0, question.getExplan(), activity);
		}
		else
		{
			layout.setVisibility(View.GONE);
		}
	}
	
	private class AnswerTextWatcher implements TextWatcher{

		private UserAnswer answer;
		public AnswerTextWatcher(UserAnswer answer) {
			this.answer = answer;
		}
		@Override
		public void afterTextChanged(Editable s) {
			// The answer is updated in place on every keystroke, but persisting waits for the
			// debounce in answerSaver.
			this.answer.setAnswer(s.toString());
			answerSaver.schedule(paper, answer);
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		
	}

}
