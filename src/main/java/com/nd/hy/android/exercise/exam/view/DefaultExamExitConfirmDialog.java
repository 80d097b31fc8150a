/*
 * Confirms leaving an exam paper. handleExitRequest is the entry point. With no paper it reports
 * the request as unhandled. With zero answered questions it exits at once. Otherwise it shows this
 * dialog through FragmentHelper. The dialog reads the answer result from its arguments, fills in
 * the done count, and ignores the back key and outside touches. On confirm it notifies ExamManager
 * that the paper was exited, then finishes the activity.
 */
package com.nd.hy.android.exercise.exam.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.hy.android.exercise.exam.ExamManager;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.UserAnswerResult;
import com.nd.up91.module.exercise.utils.FragmentHelper;
import com.nd.up91.module.exercise.view.base.ExerciseBaseDialogFragment;

public class DefaultExamExitConfirmDialog extends ExerciseBaseDialogFragment implements View.OnClickListener {

    public final static String TAG = DefaultExamExitConfirmDialog.class.getSimpleName();

    private TextView titleView;
    private TextView leftButton;
    private TextView rightButton;
    private TextView contentView;

    /**
     * Null until onActivityCreated reads it from the BkeyAnswerResult argument.
     */
    private UserAnswerResult answerResult;
    /**
     * Lets refreshDoneCount write the content text once, even though it is called from both
     * onViewReady and onActivityCreated.
     */
    private boolean contentUpdated = false;

    /**
     * Stores the result under BkeyAnswerResult, the key that onActivityCreated reads back.
     */
    public static DefaultExamExitConfirmDialog newInstance(UserAnswerResult answerResult) {
        DefaultExamExitConfirmDialog dialog = new DefaultExamExitConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BkeyAnswerResult", answerResult);
        dialog.setArguments(bundle);
        return dialog;
    }


    /**
     * 回收资源，通知退出订阅者，关闭容器
     *
     * @param activity
     */
    private static void finishPaperExit(FragmentActivity activity) {
        try {
            Bundle bundle = new Bundle();
            // The current paper goes along with the PAPER_EXITED notification under BkeyPaper.
            bundle.putSerializable("BkeyPaper", ExamManager.getInstance().getExamScene().getCurrentPaper());
            ExamManager.getInstance().notifyPaperState(NotifyStatus.PAPER_EXITED, bundle);
        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            // finish sits in finally, so the activity closes even when getting the scene or
            // notifying throws.
            activity.finish();
        }

    }


    /**
     * 显示考试终止确认窗口
     *
     * @param context
     * @return
     */
    public static boolean handleExitRequest(FragmentActivity context, Paper paper) {
        // Returns false only for a null paper; exiting at once and showing the dialog both count
        // as handled.
        boolean handled = true;
        if (paper == null) {
            handled = false;
        } else {
            FragmentManager fm = context.getSupportFragmentManager();
            UserAnswerResult result = paper.getUserAnswerResult();
            // A done count of 0 exits immediately without asking; a done count of 3, for example,
            // shows the confirmation dialog instead.
            if (result.getDoneCnt() == 0) {
                finishPaperExit(context);
            } else {
                // The builder receives the paper's answer result, which becomes this dialog's
                // BkeyAnswerResult argument.
                FragmentHelper.showFragmentOnce(context.getSupportFragmentManager(),
                        new ExitConfirmDialogBuilder(result), TAG);
            }
        }
        return handled;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.include_exercise_confirm, null);
    }

    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState) {
        titleView = (TextView) rootView.findViewById(R.id.tv_status_title);
        contentView   = (TextView) rootView.findViewById(R.id.tv_dialog_content);
        leftButton = (TextView) rootView.findViewById(R.id.tv_left_button);
        rightButton = (TextView) rootView.findViewById(R.id.tv_right_button);

        // Both buttons go to onClick, which tells them apart by view id.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        titleView.setText(R.string.confirm_exit);
        leftButton.setText(getString(R.string.confirm_cancel));
        rightButton.setText(getString(R.string.confirm_sure));

        refreshDoneCount();
    }

    private void refreshDoneCount() {
        if(!contentUpdated && answerResult != null) {
            // The done count is formatted as a string into confirm_undone_exit_content; for
            // example, 5 done questions substitutes "5".
            String count = String.valueOf(answerResult.getDoneCnt());
            String content = getString(R.string.confirm_undone_exit_content, count);
            contentView.setText(content);
            contentUpdated = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With outside touches off and keyListener consuming back, only the two buttons can close
        // the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(keyListener);

        Bundle bundle = getArguments();
        if (bundle != null) {
            answerResult = (UserAnswerResult) bundle.getSerializable("BkeyAnswerResult");
        }
        // A missing result leads straight to dismiss(); refreshDoneCount then does nothing.
        if (answerResult == null) {
            dismiss();
        }
        refreshDoneCount();
    }


    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consuming the back key's down event keeps back from cancelling the dialog; other
            // keys are not consumed.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons end in dismiss(); only the right one first exits the paper.
        if (id == R.id.tv_left_button) {
            // 取消，仅关闭窗口
        } else if (id == R.id.tv_right_button) {//退出
            finishPaperExit(getActivity());
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the ExerciseConfirmDialog
        // theme takes effect.
        setStyle(0, R.style.ExerciseConfirmDialog);
    }
}
