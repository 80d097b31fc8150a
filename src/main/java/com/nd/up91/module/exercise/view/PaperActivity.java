/*
 * Hosts an exercise paper as a ViewPager of question pages. It reads the paper and its status from
 * saved state or intent extras, then either fetches the paper through the exercise scene or builds
 * the pager from the paper it was given. Remote results go through paperCallback to
 * PaperLoadedRunnable on the UI thread. Local broadcasts for card, submit, position, exit, summary
 * and refresh actions all reach one PaperStatusReceiver built with this activity, which can call
 * the package-visible final methods in this same package. The scene from ExerciseManager is shared
 * state: it is read again in onResume, and most methods assume it is non-null.
 */
package com.nd.up91.module.exercise.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.ExerciseScene;
import com.nd.up91.module.exercise.action.ActionNames;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.data.ProjectType;
import com.nd.up91.module.exercise.view.base.ExerciseBaseActivity;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.widget.ExerciseFooterBar;
import com.nd.up91.module.exercise.view.widget.LoadingView;

/**
 * Paper页面Activity
 */
public class PaperActivity extends ExerciseBaseActivity {

	private View rootView;
	private FrameLayout headerContainer;
	private FrameLayout footerContainer;
	private ViewPager bodyPager;
	LoadingView loadingView;
	PaperPagerAdapter pagerAdapter;
	
	private Paper paper;
	/**
	 * Stays NEW_PAPER when there are neither saved state nor extras. It is the only field that
	 * onSaveInstanceState writes.
	 */
	PaperStatus paperStatus = PaperStatus.NEW_PAPER;
    private ProjectType projectType;
	ExerciseScene exerciseScene;

	private LocalBroadcastManager broadcastManager;

	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_paper;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// This local shadows the field. The field itself is filled in readExtras.
		ExerciseScene exerciseScene = ExerciseManager.INSTANCE.getExerciseScene();
		if (exerciseScene != null)
			exerciseScene.initFragmentActivity(this);
		
		// Receivers are registered before readExtras can finish the activity, and broadcastManager
		// is set here, so onDestroy still unregisters them on that path.
		registerStatusReceiver();
		boolean initSuccess = readExtras(savedInstanceState);
		// Views are looked up and listeners bound even after a failed readExtras, because finish()
		// does not end this method. Only loading the paper is skipped.
		initViews();
		bindListeners();
		
		if (initSuccess) {
			// A null paper means none was passed in, so it is fetched through the scene.
			if (paper == null)
				requestPaper();
			else
				loadPaper(paper);
		}
	}
	
	private boolean readExtras(Bundle savedInstanceState) {
		// Saved state wins over intent extras. This class saves only EXTRA_STATUS, so a restored
		// bundle normally gives a status but no paper, and initData then calls requestPaper.
		if (savedInstanceState == null)
			savedInstanceState = getIntent().getExtras();
		if (savedInstanceState != null) {
			paperStatus = (PaperStatus)savedInstanceState.getSerializable(EXTRA_STATUS);
			paper = (Paper)savedInstanceState.getSerializable(EXTRA_PAPER);
			projectType = (ProjectType) savedInstanceState.getSerializable("projectType");
		}
		if (exerciseScene == null) {
			exerciseScene = ExerciseManager.INSTANCE.getExerciseScene();
		}
		// Every later step uses the scene, so without one the activity shows a toast, finishes,
		// and returns false to skip loading.
		if (exerciseScene == null) {
			showToast(getString(R.string.exercise_init_invalid));
			finish();
			return false;
		}
		return true;
	}
	
	private void initViews() {
		rootView = findViewById(R.id.rl_paper_rootview);
		headerContainer = (FrameLayout) findViewById(R.id.fl_paper_header);
		footerContainer = (FrameLayout) findViewById(R.id.fl_paper_footer);
		bodyPager = (ViewPager) findViewById(R.id.vp_paper_body);
		loadingView = (LoadingView) findViewById(R.id.vg_paper_loading);
		
		applyBackground();
	}
	
	private void bindListeners() {
        bodyPager.setOnPageChangeListener(pageChangeListener);
        loadingView.setOnClickListener(new LoadingRetryListener(this));
	}

	private void applyBackground() {
		if (exerciseScene != null) {
			int paperBackgruond = exerciseScene.getPaperBackground();
			// A value of 0 means no background is configured. Otherwise it is a color resource id,
			// resolved through getColor.
			if (rootView != null && paperBackgruond != 0)
				rootView.setBackgroundColor(getResources().getColor(paperBackgruond));
		}
	}

	final void requestPaper() {
		bodyPager.setVisibility(View.GONE);
		loadingView.setWait(getString(R.string.wait_for_loading));
		exerciseScene.getRemotePaper(this, paperCallback);
	}
	
	/**
	 * Both outcomes go to onPaperResult. On failure the reason is dropped and the paper is null.
	 */
	private ExerciseCallback<Paper> paperCallback = new ExerciseCallback<Paper>() {
		
		@Override
		public void onSuccess(Paper t) {
			onPaperResult(true, t);
		}

		@Override
		public void onFail(String reason) {
			onPaperResult(false, null);
		}

	};
	
	/**
	 * The callback thread is not fixed here, so the result is handed to the UI thread before any
	 * view is touched.
	 */
	final void onPaperResult(Boolean success, Paper paper) {
		runOnUiThread(new PaperLoadedRunnable(this, success, paper));
	}


	/**
	 * The paper is given its status and registered with the scene before the adapter is created,
	 * because each PaperBodyPageFragment reads exerciseScene.getCurrentPaper() when it starts.
	 */
	final void loadPaper(Paper paper) {
		bodyPager.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		
		paper.setState(paperStatus);
		exerciseScene.setCurrentPaper(paper);
		// Only a continued paper keeps its saved index. For example, a saved index of 7 opens the
		// eighth page; any other status starts at page 0.
		if (!paperStatus.isPaperContinue())
			paper.setCurrentIndex(0);
		
		exerciseScene.initHeaderBar(this, headerContainer);
		exerciseScene.initFooterBar(this, footerContainer);
		exerciseScene.getRemoteQuestions(this);
		
		pagerAdapter = new PaperPagerAdapter(getSupportFragmentManager(), paper);
		bodyPager.setAdapter(pagerAdapter);
		bodyPager.setCurrentItem(paper.getCurrentIndex());
		
		exerciseScene.afterBuildPaper(this, paper);
	}

	final void nextPage() {
		int position = bodyPager.getCurrentItem() + 1;
		// With 10 pages and the current page at 9, position is 10, so the method returns and the
		// last page stays shown.
		if (position < 0 || position >= bodyPager.getAdapter().getCount())
			return;
		
		bodyPager.setCurrentItem(bodyPager.getCurrentItem() + 1);
		pagerAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Created at construction, before initData runs, so bindListeners never gets null.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new PagePositionListener(this);
	
	final void setCurrentPage(int position) {
		bodyPager.setCurrentItem(position);
		pagerAdapter.notifyDataSetChanged();
	}
	
	final void submitPaper() {
		int finishNum = exerciseScene.getCurrentPaper().getUserAnswerResult().getDoneCnt();
		// When nothing is answered, the user only sees a toast. Otherwise the scene shows its
		// confirmation dialog.
		if (finishNum == 0) {
			showToast(getString(R.string.confirm_submit_content_nodoned));
		} else 
			exerciseScene.showSubmitDialog(this);
	}
	
	final void showSummary() {
		exerciseScene.showSummaryDialog(this);
	}
	
	final void submitResult() {
		exerciseScene.submitPaperResult(new ExerciseCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean t) {
				// A false result means the submit was refused, so the failure runnable runs on the
				// UI thread. A true result shows the score dialog.
				if (t) {
					exerciseScene.showScoreDialog(PaperActivity.this);	
					// Outside extra mode, a MOOCK project closes this activity right after the
					// score dialog is shown.
					if (!extraEnabled) {
						if (ExerciseManager.INSTANCE.getProjectType() == ProjectType.MOOCK) {
							finish();
						}
					
					}
				} else
					runOnUiThread(new PaperSubmitFailRunnable(PaperActivity.this));
			}
			
			@Override
			public void onFail( final String reason) {
				runOnUiThread(new PaperFailToastRunnable(PaperActivity.this, reason));
			}
		});
	}

	final void exitPaper() {
		exerciseScene.exitExercisePaper(this);
	}
	
	/**
	 * 初始化BroadcastReceiver
	 */
	private void registerStatusReceiver() {
		broadcastManager = LocalBroadcastManager.getInstance(this);
		// Each action gets its own IntentFilter on the same receiver instance.
		// LocalBroadcastManager.unregisterReceiver removes every filter of that receiver, so one
		// call in onDestroy clears them all.
		String[] actionNames = new String[] {
				ActionNames.showCardAction,
				ActionNames.closeCardAction,
				ActionNames.showCommitDialogAction,
				ActionNames.commitPaperAction,
				ActionNames.setPaperPositionAction,
				ActionNames.exitAction,
				ActionNames.showSummaryAction,
				ActionNames.refreshViewAction,
				ActionNames.setPaperNextPositionAction
		};
		for (String actionName : actionNames) {
			IntentFilter filter = new IntentFilter(actionName);
			broadcastManager.registerReceiver(statusReceiver, filter);
		}
	}
	
	/**
	 * Built at construction, so registerStatusReceiver in initData sees it.
	 */
	private BroadcastReceiver statusReceiver = new PaperStatusReceiver(this);
	
	final void refreshPaper() {
		// Does nothing until loadPaper has built the adapter.
		if (bodyPager == null || pagerAdapter == null)
			return;
		
		pagerAdapter.notifyDataSetChanged();
		// When the paper is not in check mode, the footer's back view is hidden and turned off.
		if (!paperStatus.isPaperCheck() && exerciseScene != null) {
			final ExerciseFooterBar footerBar = exerciseScene.getFooterBar();
			if (footerBar != null) {
				footerBar.hideBackView();
				footerBar.setHasBackView(false);
			}
		}
	}

	/**
	 * ScoreActivity reads the paper under EXTRA_PAPER as well.
	 */
	final static String EXTRA_STATUS = "BkeyExerciseStatus";
	final static String EXTRA_PAPER = "BkeyPaper";

	
	@Override
	protected void onDestroy() {
		if (broadcastManager != null)
			broadcastManager.unregisterReceiver(statusReceiver);
		ExerciseManager.INSTANCE.notifyPaperState(NotifyStatus.PAPER_ACTIVITY_DESTROY, null);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The back key always goes to the scene's exit flow and is consumed, the same path
		// exitPaper uses.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // back key
			exerciseScene.exitExercisePaper(this);
			handled = true;
		}
		if (!handled)
			handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on each resume, so a scene replaced in ExerciseManager while this activity
		// was paused is used from then on.
		exerciseScene = ExerciseManager.INSTANCE.getExerciseScene();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for request code 1 closes the paper, whatever resultCode is.
		if (requestCode == 1)
			finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable(EXTRA_STATUS, paperStatus);
		super.onSaveInstanceState(outState);
	}
}
