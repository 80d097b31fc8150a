/*
 * Shows one pager page: the question at a given position of the scene's current paper, in a
 * ListView whose adapter the scene supplies. newInstance stores the page count and position.
 * onViewReady reads them together with the scene's paper, and onActivityCreated starts
 * loadQuestion. A question the paper already holds is used at once; otherwise it is fetched by id.
 * Both paths pass through onQuestionResult, which posts a QuestionResultRunnable on the UI thread.
 * onQuestionLoaded adds a styled header for group questions, sets the adapter, and sends
 * PAPER_READYED with the paper.
 */
package com.nd.up91.module.exercise.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.ExerciseScene;
import com.nd.up91.module.exercise.data.AnswerResult;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.utils.HtmlHelper;
import com.nd.up91.module.exercise.view.base.ExerciseBaseFragment;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.widget.LoadingView;

/**
 * Paper包裹的Fragment
 *
 */
public class PaperBodyPageFragment extends ExerciseBaseFragment {

	private View rootView;
	LoadingView loadingView;
	ListView listView;
	BaseAdapter adapter;

	private View headerView;
	private View headerBar;
	private TextView indexText;
	private TextView titleText;
	private TextView resultText;
	private TextView bodyText;

	private Paper paper;
	private ExerciseScene exerciseScene;
	private int paperCount = 0;
	private int position = 0;

	/**
	 * The argument keys must match those read back in readArguments.
	 */
	public static PaperBodyPageFragment newInstance(int paperCount, int position) {
		PaperBodyPageFragment f = new PaperBodyPageFragment();

		Bundle args = new Bundle();
		args.putInt("BkeyPaperCount", paperCount);
		args.putInt("BkeyPaperPosition", position);
		f.setArguments(args);

		return f;
	}

	/**
	 * Example: currentSmall 2 and numSmall 10 give "3/10", with the slash at index 1. Characters 0
	 * to 1 ("3") get usedColor at 1.5x size, and 1 to 4 ("/10") get unusedColor at 0.8x. The
	 * second end is the slash plus the digits of numSmall.
	 */
	private CharSequence buildIndexText(boolean isGroup, int currentSmall, int numSmall, int usedColor, int unusedColor) {
		String indexString = String.format("%d/%d", currentSmall + 1, numSmall);
		int doneNum = indexString.indexOf('/');

		Spannable spannable = new Spannable.Factory().newSpannable(indexString);
		spannable.setSpan(new ForegroundColorSpan(usedColor), 0, doneNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new RelativeSizeSpan(1.5f), 0, doneNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		spannable.setSpan(new ForegroundColorSpan(unusedColor), doneNum, doneNum + String.valueOf(numSmall).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new RelativeSizeSpan(0.8f), doneNum, doneNum + String.valueOf(numSmall).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_paperbody, null);
		loadingView = (LoadingView) rootView.findViewById(R.id.vg_paper_loading);
		listView = (ListView) rootView.findViewById(R.id.lv_paper_body);

		// The header is inflated once here but added to the list only when the question is a
		// group.
		headerView = inflater.inflate(R.layout.include_group_question_title_view, null);
		headerBar = headerView.findViewById(R.id.include_header);
		indexText = (TextView) headerView.findViewById(R.id.tv_question_index);
		titleText = (TextView) headerView.findViewById(R.id.tv_question_title);
		resultText = (TextView) headerView.findViewById(R.id.tv_sub_quiz_top_result);
		bodyText = (TextView) headerView.findViewById(R.id.tv_question_body);

		return rootView;
	}

	@Override
	protected void onViewReady(View rootView, Bundle savedInstanceState) {
		readArguments();
		loadingView.setOnClickListener(new QuestionLoadingRetryListener(this));
	}

	private void readArguments() {
		Bundle arguments = getArguments();
		// Without arguments the fields keep their defaults: position 0, count 0, and no scene or
		// paper.
		if (arguments == null)
			return;

		exerciseScene = ExerciseManager.INSTANCE.getExerciseScene();
		// The paper is the one PaperActivity.loadPaper registered with the scene before it created
		// the pager adapter.
		paper = exerciseScene.getCurrentPaper();
		paperCount = arguments.getInt("BkeyPaperCount");
		position = arguments.getInt("BkeyPaperPosition");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated follows view creation in the fragment lifecycle, so the views found in
		// createContentView exist by now.
		loadQuestion();
	}

	final void loadQuestion() {
		listView.setVisibility(View.GONE);
		loadingView.setWait(getString(R.string.wait_for_loading));

		Question question = paper.getQuestionByIndex(position);

		// A null question means the paper does not hold this index yet, so its id is looked up and
		// the question is fetched.
		if (question == null) {
			int qid = paper.getQuestionIdByIndex(position);
			exerciseScene.getRemoteQuestion(getActivity(), qid, new ExerciseCallback<Question>() {
				@Override
				public void onSuccess(Question t) {
					onQuestionResult(true, t);
				}

				@Override
				public void onFail(String reason) {
					onQuestionResult(false, null);
				}
			});
		} else {
			// A question already held still goes through onQuestionResult, so both paths share the
			// same UI-thread handling.
			onQuestionResult(true, question);
		}
	}

	final void onQuestionLoaded(Question question) {
		paper.addQuestionToList(question);
		if (question.isQuestionGroup()) {
			bindQuestionHeader(question);
			// The header is added before setAdapter, because older ListView versions reject
			// addHeaderView once an adapter is set.
			listView.addHeaderView(headerView);
		}
		// The adapter receives notifyCallback, so answer and input notifications from it refresh
		// this list.
		adapter = exerciseScene.getPaperListviewAdapter(getActivity(), notifyCallback, question, paperCount, position);
		listView.setAdapter(adapter);

		Bundle params = new Bundle();
		params.putSerializable("BkeyPaper", paper);
		ExerciseManager.INSTANCE.notifyPaperState(NotifyStatus.PAPER_READYED, params);
	}

	private void onQuestionResult(Boolean success, Question question) {
		// If the fragment has lost its activity by the time a result arrives, the result is
		// dropped.
		if (getActivity() != null)
			getActivity().runOnUiThread(new QuestionResultRunnable(this, success, question));
	}

	private NotifyCallback notifyCallback = new NotifyCallback() {
		@Override
		public void onNotify(NotifyStatus status, Bundle param) {
			// Only answer submission and reply notifications redraw the list. Other statuses are
			// ignored.
			if (status == NotifyStatus.SUBJECT_INPUT_SUBMIT || status == NotifyStatus.PAPER_REPLY_ANSWER) {
				adapter.notifyDataSetChanged();
			}
		}
	};

	private void bindQuestionHeader(Question question) {
		int questionIndex = position;
		int questionNum = paperCount;
		titleText.setText(question.getType().getTypeName());
		HtmlHelper.setHtmlText(bodyText, 0, question.getBody(), getActivity());

		// In check mode, the answer result picks the header background, the index color and the
		// right-hand result icon. Otherwise a fixed index color is used and resultText is left as
		// it is.
		if (paper.getState().isPaperCheck()) {
			UserAnswer userAnswer = paper.getUserAnswerByQid(question.getQid());
			AnswerResult ar = paper.checkUserAnswerResult(userAnswer);

			headerBar.setBackgroundColor(getResources().getColor(ar.getTitleBackground()));

			CharSequence charSequence = buildIndexText(question.isQuestionGroup(), questionIndex, questionNum, getResources().getColor(ar.getTitleIndexColor()), getResources().getColor(R.color.gray_99));
			indexText.setText(charSequence);

			resultText.setVisibility(View.VISIBLE);
			resultText.setBackgroundResource(ar.getTitleRightIcon());
		} else {
			CharSequence charSequence = buildIndexText(question.isQuestionGroup(), questionIndex, questionNum, getResources().getColor(R.color.question_right_index_txtcolor), getResources().getColor(R.color.gray_99));
			indexText.setText(charSequence);
		}
	}
}
