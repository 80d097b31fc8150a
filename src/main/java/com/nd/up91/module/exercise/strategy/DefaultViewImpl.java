/*
 * Implements every view hook with neutral values. Backgrounds return 0, which the interface treats
 * as the framework style. View lists, the adapter and dialogs return null. Each show or after hook
 * returns false. The header title falls back to an empty string when there is no paper.
 */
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

import java.util.List;

public class DefaultViewImpl implements IViewStrategy {

	@Override
	public int getHeaderBackground() {
		// Per the interface, 0 means the framework's default header background.
		return 0;
	}

	@Override
	public List<ElasticView> getHeaderElasticViews(FragmentManager supportFragmentManager,
			Paper paper) {
		// Null asks the framework for its default header buttons.
		return null;
	}

	@Override
	public List<ElasticView> getFooterBackElasticViews(
			FragmentActivity context, Paper paper) {
		return null;
	}

	@Override
	public List<ElasticView> getFooterFrontElasticViews(
			FragmentActivity context, Paper paper) {
		return null;
	}

	@Override
	public BaseAdapter getPaperListviewAdapter(FragmentActivity context,
			NotifyCallback notifyCallback, Question question, int pageCount,
			int currentPageIndex) {
		// Null means no custom adapter is supplied for the question page.
		return null;
	}

	@Override
	public void initFragmentActivity(FragmentActivity context) {
		return;
	}

	@Override
	public boolean afterBuildPaper(FragmentActivity context, Paper paper) {
		// False leaves the built paper to the framework's own processing instead of consuming the
		// event.
		return false;
	}

	@Override
	public int getPaperBackground() {

		return 0;
	}

	@Override
	public DialogFragment getSubjectInputDialog(Context context, Question qu,
			UserAnswer answer, DefaultSubjectInputDialog.SubjectInputListener listenter) {
		return null;
	}

	@Override
	public DialogFragment getExerciseCardDialog(Context context, Paper paper) {
		// Unlike the other null returns, which mean "use the default", a null here cancels showing
		// the answer card.
		return null;
	}

	@Override
	public String getHeaderTitle(Paper paper) {
		// A null paper yields "" rather than a NullPointerException.
		return paper == null?"":paper.getTitle();
	}

	@Override
	public Boolean getHeaderElasticViewAutoOrder() {
		// Null keeps whatever ordering the user set on the ElasticViews.
		return null;
	}

	@Override
	public boolean showExitConfirmDialog(FragmentActivity context, Paper paper) {
		// False lets the framework handle exit, commit and score confirmation itself.
		return false;
	}

	@Override
	public boolean showCommitConfirmDialog(FragmentActivity context,
			Paper paper) {
		return false;
	}

	@Override
	public boolean showScoreDialog(FragmentActivity context, Paper paper) {
		return false;
	}

	@Override
	public boolean showDefaultSummaryDialog(FragmentActivity context,
			Paper paper) {
		return false;
	}
}
