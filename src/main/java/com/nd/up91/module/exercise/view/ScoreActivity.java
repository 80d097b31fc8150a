/*
 * Shows the statistics of a finished paper: total, right, wrong and unanswered counts and a ring
 * for the rate, all taken from paper.getUserAnswerResult(). The paper comes from saved state or
 * the intent under PaperActivity.EXTRA_PAPER, and the activity closes without it. The buttons
 * review wrong answers, review all answers, or start again. They go to ExamManager when the paper
 * is an ExamPaper and to ExerciseManager otherwise.
 */
package com.nd.up91.module.exercise.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.hy.android.exercise.exam.ExamManager;
import com.nd.hy.android.exercise.exam.data.ExamPaper;
import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.ExerciseScene;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.UserAnswerResult;
import com.nd.up91.module.exercise.view.base.ExerciseBaseActivity;
import com.nd.up91.module.exercise.view.widget.RingProgressBar;

public class ScoreActivity extends ExerciseBaseActivity implements View.OnClickListener{
	private TextView backButton;
	private TextView totalCountText;
	private TextView rightCountText;
	private TextView wrongCountText;
	private TextView undoCountText;
	private RingProgressBar progressBar;
	private TextView checkWrongButton;
	private TextView checkAllButton;
	private TextView startButton;
	private Paper paper;
	private ExerciseScene exerciseScene;
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_score;
	}


	@Override
	protected void initData(Bundle savedInstanceState) {
		exerciseScene=ExerciseManager.INSTANCE.getExerciseScene();
		if(exerciseScene!=null)
			exerciseScene.initFragmentActivity(this);
		// Views are set up only when a paper was found, because the statistics code reads it.
		if (readExtras(savedInstanceState)) {
			initViews();
		}
	}
	private void initViews(){
		backButton=(TextView) findViewById(R.id.btn_back);
		
		progressBar=(RingProgressBar) findViewById(R.id.rpb_statistics_result);
		
		rightCountText=(TextView) findViewById(R.id.tv_statistics_right);
		wrongCountText=(TextView) findViewById(R.id.tv_statistics_error);
		undoCountText=(TextView) findViewById(R.id.tv_statistics_undo);
		totalCountText=(TextView) findViewById(R.id.tv_statistics_total);
		
		checkWrongButton=(TextView) findViewById(R.id.tv_exercise_check_wrong);
		checkAllButton=(TextView) findViewById(R.id.tv_exercise_check_all);
		startButton=(TextView) findViewById(R.id.tv_exercise_start);
		
		backButton.setOnClickListener(this);
		checkWrongButton.setOnClickListener(this);
		checkAllButton.setOnClickListener(this);
		startButton.setOnClickListener(this);

		// Runs after the listeners are set, so the hidden wrong-answer button is already wired.
		hideCheckAllIfPerfect();
		fillStatistics();
		
		// In extra mode the back button reads as a close label. Otherwise it shows a left-arrow
		// drawable.
		if (extraEnabled)
			backButton.setText(R.string.score_close);
		else
			backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.header_left_selector, 0, 0, 0);	
	}
	
	private boolean readExtras(Bundle savedInstanceState) {
		// The saved bundle is used only when it actually holds a paper; otherwise the intent
		// extras are used.
		if (savedInstanceState == null || savedInstanceState.getSerializable(PaperActivity.EXTRA_PAPER) == null)
			savedInstanceState = getIntent().getExtras();
		if (savedInstanceState != null) {
			paper = (Paper)savedInstanceState.getSerializable(PaperActivity.EXTRA_PAPER);
		}
		if (paper == null) {
			showToast(getString(R.string.exercise_init_invalid));
			finish();
			return false;
		}
		return true;
	}
	
	private void fillStatistics() {
		if (paper != null) {
			UserAnswerResult userAnswerResult = paper.getUserAnswerResult();
			totalCountText.setText(getString(R.string.score_total_count, userAnswerResult.getTotalCnt()));
			
			String content = getString(R.string.score_result_right_count)+userAnswerResult.getRightCnt();
			SpannableString ss = new SpannableString(content);
			// The size span always covers characters 0 to 2 of the label text, whatever the label
			// is.
			ss.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.score_count_size)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			rightCountText.setText(ss);
			
			// Wrong is answered minus right. For example, 8 answered and 6 right give 2 wrong.
			content = getString(R.string.score_result_wrong_count) + String.valueOf(userAnswerResult.getDoneCnt()-userAnswerResult.getRightCnt());
			ss = new SpannableString(content);
			ss.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.score_count_size)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			wrongCountText.setText(ss);
			
			// Unanswered is total minus answered. For example, 10 total and 8 answered give 2.
			content = getString(R.string.score_result_undo_count) + String.valueOf(userAnswerResult.getTotalCnt()-userAnswerResult.getDoneCnt());
			ss = new SpannableString(content);
			ss.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.score_count_size)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			undoCountText.setText(ss);
			
			progressBar.setPerCent(userAnswerResult.getRate());
		}
	}
	
	private void hideCheckAllIfPerfect() {
		if (paper != null) {
			UserAnswerResult userAnswerResult = paper.getUserAnswerResult();
			// When every question is right there is nothing wrong to review. The wrong-answer
			// button is hidden and check-all takes its own background.
			if (userAnswerResult.getTotalCnt() == userAnswerResult.getRightCnt()) {
				checkWrongButton.setVisibility(View.GONE);
				checkAllButton.setBackgroundResource(R.drawable.bg_exercise_score_check_all_selector);
			}
		}			
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		// An exam's score (ExamManager.enterScoreActivity) is reviewed and taken again through the exam's manager.
		boolean exam = paper instanceof ExamPaper;
		// The exam branches are tested first, so a non-exam paper falls through to the exercise
		// branches below.
		if(id==R.id.tv_exercise_check_wrong && exam){
			ExamManager.getInstance().checkWrongExam(this);
		}
		else if(id==R.id.tv_exercise_check_all && exam){
			ExamManager.getInstance().checkExam(this);
		}
		else if(id==R.id.tv_exercise_start && exam){
			ExamManager.getInstance().startExam(this, null);
			// Starting again replaces this screen, so it finishes after the new run is launched.
			// The exercise branch does the same.
			finish();
		}
		else if(id==R.id.tv_exercise_check_wrong){
			Bundle params = new Bundle();
			params.putSerializable("BkeyPaper", paper);
			// Reviewing wrong answers in an exercise is handled by whoever listens for
			// CHECK_WRONG_EXERCISE, which receives the paper under "BkeyPaper".
			ExerciseManager.INSTANCE.notifyPaperState(NotifyStatus.CHECK_WRONG_EXERCISE, params);
		}
		else if(id==R.id.tv_exercise_check_all){
			ExerciseManager.INSTANCE.checkExercise(this);
		}
		else if(id==R.id.tv_exercise_start){
			ExerciseManager.INSTANCE.startExercise(this);
			finish();
		}
		else if(id==R.id.btn_back){
			finish();
		}
	}

}
