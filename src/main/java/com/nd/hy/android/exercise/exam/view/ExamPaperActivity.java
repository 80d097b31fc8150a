/*
 * Hosts one exam paper. initData gets the current ExamScene from ExamManager, registers a local
 * broadcast receiver and restores the paper status and paper from saved state or intent extras. It
 * then either requests the paper remotely or builds the pager from the paper it already has.
 * Remote results reach paperCallback, and onPaperLoaded moves them to the UI thread for
 * setupPaper. After that, broadcasts drive dialogs, submission, exit and page jumps, and each step
 * delegates to examScene, which onResume reloads from ExamManager.
 */
package com.nd.hy.android.exercise.exam.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.exercise.R;
import com.nd.hy.android.exercise.exam.ExamManager;
import com.nd.hy.android.exercise.exam.ExamScene;
import com.nd.hy.android.exercise.exam.data.ExamPaper;
import com.nd.up91.module.exercise.action.ActionNames;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.view.DefaultExerciseCardDialog;
import com.nd.up91.module.exercise.view.base.ExerciseBaseActivity;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.widget.LoadingView;

/**
 * 试卷容器，管理试卷的加载显示，消息转发等事务。
 *
 */
public class ExamPaperActivity extends ExerciseBaseActivity
{
    /** 当前试卷 */
    private ExamPaper paper;
    /**
     * Starts as a new paper and is replaced when a saved status is found; onSaveInstanceState
     * writes it back under the same key.
     */
    PaperStatus paperStatus = PaperStatus.NEW_PAPER;

    /** 通用界面容器，可替换 */
    private View rootView;
    private FrameLayout headerContainer;
    private FrameLayout footerContainer;
    private ViewPager bodyPager;

    ExamPagerAdapter adapter;
    LoadingView loadingView;
    /**
     * initFromBundle, applyBackground and onDestroy check this for null; the other callers rely on
     * initFromBundle having succeeded.
     */
    ExamScene examScene;

    /** 加载题目回调 */
    private ExerciseCallback<ExamPaper> paperCallback = new ExerciseCallback<ExamPaper>()
    {
        @Override
        public void onFail(String error)
        {
            // Both outcomes go through onPaperLoaded; the error text itself is not used.
            onPaperLoaded(false, null);
        }

        @Override
        public void onSuccess(ExamPaper paper)
        {
            onPaperLoaded(true, paper);
        }
    };

    /** 界面状态变化监听器 */
    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener()
    {
        @Override
        public void onPageSelected(int position)
        {
            // 设置试卷当前选中位置
            if (paper != null)
            {
                // Keeps the paper's index in step with every page the pager selects, including
                // jumps made through showPage.
                paper.setCurrentIndex(position);
            }
        }
    };

    private void showPage(int index)
    {
        // When the page changes, setCurrentItem fires onPageSelected, which updates the paper
        // index before the adapter is refreshed.
        bodyPager.setCurrentItem(index);
        adapter.notifyDataSetChanged();
    }

    private void setupPaper(ExamPaper paper)
    {
        // 更新UI显示
        bodyPager.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);

        // Order matters here. The status is applied before the scene takes the paper, and the
        // index is reset to 0 unless the status marks the paper as continued. Bars, questions and
        // stored answers are set up before the adapter, so the pager can open at
        // paper.getCurrentIndex().
        paper.setState(paperStatus);

        examScene.setCurrentPaper(paper);
        if (!paperStatus.isPaperContinue())
        {
            paper.setCurrentIndex(0);
        }

        examScene.initHeaderBar(this, headerContainer);
        // 设置底边详情，当前页面
        examScene.initFooterBar(this, footerContainer);

        // 获取题目内容
        examScene.getRemoteQuestions();
        // 获取答案信息
        examScene.getExamAnswerFromDb();

        adapter = new ExamPagerAdapter(getSupportFragmentManager(), paper);
        bodyPager.setAdapter(adapter);
        bodyPager.setCurrentItem(paper.getCurrentIndex());

        examScene.doSomethingAfterPagerDataLoaded(this, paper);
    }

    final void onPaperLoaded(final Boolean succeed, final ExamPaper paper)
    {
        // All view work is posted through runOnUiThread, whichever thread the callback used. On
        // failure the loading view shows a retry text, and a tap on it calls loadPaper again
        // through bindListeners.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (succeed)
                {
                    // The field is replaced only on success, so a failed reload keeps any earlier
                    // paper.
                    ExamPaperActivity.this.paper = paper;
                    setupPaper(paper);
                }
                else
                {
                    loadingView.setText(getString(R.string.wait_for_loading_fail_try_again));
                }
            }
        });
    }

    private void initViews()
    {
        rootView = findViewById(R.id.rl_paper_rootview);
        headerContainer = (FrameLayout) findViewById(R.id.fl_paper_header);
        footerContainer = (FrameLayout) findViewById(R.id.fl_paper_footer);
        bodyPager = (ViewPager) findViewById(R.id.vp_paper_body);
        loadingView = (LoadingView) findViewById(R.id.vg_paper_loading);

        // Runs after initFromBundle in initData, so examScene is already set when the background
        // is applied.
        applyBackground();
    }

    /** 从savedInstanceState或intent获取参数 */
    private boolean initFromBundle(Bundle savedInstanceState)
    {
        // 初始化试卷状态,从saveInstance或intent中获取初始化数据，适应各种情况：正常打开，被回收，配置改变
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        // When restoring, the saved-state bundle is used instead of the intent extras, not merged
        // with them. A missing status keeps NEW_PAPER, and a missing paper leaves paper null,
        // which makes initData load it remotely.
        if (bundle != null)
        {
            PaperStatus savedStatus = (PaperStatus) bundle.getSerializable("BkeyExerciseStatus");
            if (savedStatus != null)
            {
                paperStatus = savedStatus;
            }
            paper = (ExamPaper) bundle.getSerializable("BkeyPaper");
        }

        if(examScene == null) {
            examScene = ExamManager.getInstance().getExamScene();
        }

        // With no scene the activity finishes and false tells initData to skip loading, though
        // views and listeners are still set up.
        if (examScene == null)
        {
            showToast(getString(R.string.exercise_init_invalid));
            finish();
            return false;
        }
        else
        {
            return true;
        }
    }

    private void bindListeners()
    {
        bodyPager.setOnPageChangeListener(pageChangeListener);
        // 请求试题加载监听
        loadingView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loadPaper();
            }
        });
    }

    private void applyBackground()
    {
        if (examScene != null)
        {
            int paperBgResId = examScene.getPaperBackground();
            // A resource id of 0 means the scene supplies no background, so the root keeps the
            // layout's own.
            if (rootView != null && paperBgResId != 0)
            {
                rootView.setBackgroundColor(getResources().getColor(paperBgResId));
            }
        }
    }

    /** 向远程服务器请求试题 */
    final void loadPaper()
    {
        // Hides the pager and shows the waiting text; the result arrives through paperCallback.
        bodyPager.setVisibility(View.GONE);
        loadingView.setWait(getString(R.string.wait_for_loading));
        examScene.getRemotePaper(this, paperCallback);
    }

    final void confirmSubmit()
    {
        // With nothing answered, no dialog is shown and the user only gets a toast.
        if (examScene.getCurrentPaper().getUserAnswerResult().getDoneCnt() == 0)
        {
            showToast(getString(R.string.confirm_submit_content_nodoned));
            return;
        }
        // 选择了部份或全部，显示提交确认框
        examScene.showSubmitDialog(this);
    }

    final void showSummary()
    {
        examScene.showSummaryDialog(this);
    }

    final void showTimeupDialog()
    {
        examScene.showExamTimeupDialog(this);
    }

    /**
     * On success the score dialog is shown and the activity finishes. A false result or a failure
     * only shows a toast, which leaves the exam open for another try.
     */
    final void submitResult()
    {
        // 收集考试结果
        examScene.submitPaperResult(new ExerciseCallback<Boolean>()
        {
            @Override
            public void onFail(final String error)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        showToast(error);
                    }
                });
            }

            @Override
            public void onSuccess(Boolean succeed)
            {
                if (succeed)
                {
                    // 提交成功显示考试成绩，并直接跳转回main或相应页
                    examScene.showScoreDialog(ExamPaperActivity.this);
                    ExamPaperActivity.this.finish();
                }
                else
                {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            showToast("提交失败，请重试");
                        }
                    });
                }
            }
        });
    }

    /**
     * Submits in the same way, but success only logs and the activity stays open. This handles
     * examCommitPaperAction, while submitResult handles commitPaperAction.
     */
    final void submitResultWithLog()
    {
        // 收集考试结果
        examScene.submitPaperResult(new ExerciseCallback<Boolean>()
        {
            @Override
            public void onFail(final String error)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Log.d(ExamPaperActivity.class.getSimpleName(), "submitPaperResult onFail : " + error);
                        showToast(error);
                    }
                });
            }

            @Override
            public void onSuccess(Boolean succeed)
            {
                if (succeed)
                {
                    Log.d(ExamPaperActivity.class.getSimpleName(), "submitPaperResult onSuccess");
                }
                else
                {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Log.d(ExamPaperActivity.class.getSimpleName(), "submitPaperResult onError");
                            showToast("提交失败，请重试");
                        }
                    });
                }
            }
        });
    }

    final void exitPaper()
    {
        examScene.exitExamPaper(this);
    }

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (ActionNames.examShowTimeupDialogAction.equals(action))
            {
                showTimeupDialog();
            }
            else if (ActionNames.examShowSummaryAction.equals(action))
            {
                showSummary();
            }
            else if (ActionNames.examExitAction.equals(action))
            {
                exitPaper();
            }
            else if (ActionNames.examShowCommitDialogAction.equals(action))
            {
                confirmSubmit();
            }
            else if (ActionNames.commitPaperAction.equals(action))
            {
                submitResult();
            }
            else if (ActionNames.examShowCardAction.equals(action))
            {
                // The tag lookup keeps repeated show broadcasts from stacking several card
                // dialogs.
                if (getSupportFragmentManager().findFragmentByTag(DefaultExerciseCardDialog.TAG) == null)
                {
                    examScene.getExerciseCardDialog(ExamPaperActivity.this, paper)
                            .show(getSupportFragmentManager(), DefaultExerciseCardDialog.TAG);
                }
            }
            else if (ActionNames.examCloseCardAction.equals(action))
            {
                Fragment card = getSupportFragmentManager().findFragmentByTag(DefaultExerciseCardDialog.TAG);
                // Only a DialogFragment under that tag is dismissed; with no card shown, nothing
                // happens.
                if (card instanceof DialogFragment)
                {
                    ((DialogFragment) card).dismiss();
                }
            }
            else if (ActionNames.examCommitPaperAction.equals(action))
            {
                submitResultWithLog();
            }
            else if (ActionNames.examSetPaperPositionAction.equals(action))
            {
                // -1 is the default for a missing extra and is ignored.
                int index = intent.getIntExtra("BkeyPaperPosition", -1);
                if (index != -1)
                {
                    // Fragment将显示状态直接反馈给ViewPager，ViewPager触发状态回调，由回调处理具体显示,
                    showPage(index);
                }
            }
        }
    };

    private void registerReceivers()
    {
        broadcastManager = LocalBroadcastManager.getInstance(this);
        String[] actions = new String[] { ActionNames.examShowCardAction, ActionNames.examCloseCardAction,
                ActionNames.examShowCommitDialogAction, ActionNames.commitPaperAction,
                ActionNames.examSetPaperPositionAction, ActionNames.examExitAction, ActionNames.examShowSummaryAction,
                ActionNames.examShowTimeupDialogAction, ActionNames.examCommitPaperAction };

        // The same receiver is registered once per action, nine filters in all, and the single
        // unregisterReceiver in onDestroy removes all of them.
        for (String tmp : actions)
        {
            broadcastManager.registerReceiver(receiver, new IntentFilter(tmp));
        }
    }

    //****************************系统回调**************************//
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_paper;
    }

    @Override
    protected void initData(Bundle bundle)
    {
        // This local variable is separate from the examScene field, which initFromBundle fills
        // next.
        ExamScene examScene = ExamManager.getInstance().getExamScene();
        if(examScene != null) {
            examScene.initFragmentActivity(this);
        }
        // Registered even when initFromBundle then finishes the activity; onDestroy unregisters
        // it.
        registerReceivers();// 注册消息动作接收监听器
        boolean isOK = initFromBundle(bundle);
        initViews();
        bindListeners();
        if (isOK)
        {
            if (paper == null)
            {
                loadPaper();
            }
            else
            {
                setupPaper(paper);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 1 closes the paper, whatever the result code.
        if (requestCode == 1)
        {
            ExamPaperActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        if (broadcastManager != null)
        {
            broadcastManager.unregisterReceiver(receiver);
        }
        // The manager is told of the destruction even when no scene exists, but bars are released
        // only when one does.
        ExamManager.getInstance().notifyPaperState(NotifyStatus.PAPER_ACTIVITY_DESTROY, null);
        if (examScene != null)
        {
            examScene.releaseBars();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed and handed to the scene's exit flow instead of the default finish.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            examScene.exitExamPaper(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-read on every resume, so later broadcasts use whatever scene the manager currently
        // holds.
        examScene = ExamManager.getInstance().getExamScene();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        // Only the status is written here; this method does not put the paper into the bundle.
        bundle.putSerializable("BkeyExerciseStatus", paperStatus);
        super.onSaveInstanceState(bundle);
    }

}
