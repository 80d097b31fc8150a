/*
 * Tells the user that exam time is over and, on confirm, shows the score and closes the exam
 * activity. showTimeupDialog returns false for a null paper. Otherwise it shows the dialog through
 * FragmentHelper with a TimeupTipsDialogBuilder holding the paper's answer result. The dialog
 * blocks outside touches and the back key, so its one button is the way out. The content is a
 * fixed string resource; the answer result from the arguments only decides whether the dialog
 * dismisses itself.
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
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.UserAnswerResult;
import com.nd.up91.module.exercise.utils.FragmentHelper;
import com.nd.up91.module.exercise.view.base.ExerciseBaseDialogFragment;

public class DefaultExamTimeupTipsDialog extends ExerciseBaseDialogFragment implements View.OnClickListener {

    public final static String TAG = DefaultExamTimeupTipsDialog.class.getSimpleName();

    private TextView titleView;
    private TextView contentView;
    private TextView confirmButton;

    /**
     * Read from the arguments in onActivityCreated; used there only for the null check, never for
     * the text.
     */
    private UserAnswerResult answerResult;
    private boolean contentUpdated = false;

    public static DefaultExamTimeupTipsDialog newInstance(UserAnswerResult answerResult) {
        DefaultExamTimeupTipsDialog dialog = new DefaultExamTimeupTipsDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("BkeyAnswerResult", answerResult);
        dialog.setArguments(bundle);
        return dialog;
    }


    /**
     * 显示得分窗口，关闭容器
     *
     * @param activity
     */
    private static void showScoreAndFinish(FragmentActivity activity) {
        try {
            // The score dialog is shown by the exam scene that ExamManager holds, using this
            // activity.
            ExamManager.getInstance().getExamScene().showScoreDialog(activity);
        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            // finish sits in finally, so the activity closes even when the scene is missing or
            // showing the score throws.
            activity.finish();
        }

    }


    /**
     * 显示考试时间到窗口
     *
     * @param context
     * @return
     */
    public static boolean showTimeupDialog(FragmentActivity context, Paper paper) {
        // Unlike the exit flow there is no shortcut here: any non-null paper shows the dialog,
        // whatever its done count.
        boolean handled = true;
        if (paper == null) {
            handled = false;
        } else {
            FragmentManager fm = context.getSupportFragmentManager();
            UserAnswerResult result = paper.getUserAnswerResult();
            FragmentHelper.showFragmentOnce(context.getSupportFragmentManager(),
                    new TimeupTipsDialogBuilder(result), TAG);
        }
        return handled;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.include_exam_timeup_confirm, null);
    }

    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState) {
        titleView = (TextView) rootView.findViewById(R.id.tv_status_title);
        contentView = (TextView) rootView.findViewById(R.id.tv_dialog_content);
        // The layout's left button serves as the only confirm button; no right button is looked
        // up.
        confirmButton = (TextView) rootView.findViewById(R.id.tv_left_button);

        confirmButton.setOnClickListener(this);

        titleView.setText(R.string.str_exam_timeup);
        confirmButton.setText(getString(R.string.confirm_sure));

        refreshTimeupContent();
    }

    private void refreshTimeupContent() {
        // The text is a fixed resource that does not depend on answerResult, so the second call
        // from onActivityCreated sets the same string.
        contentView.setText(R.string.str_exam_timeup_content);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCanceledOnTouchOutside(false);
        // With outside touches off and back consumed by keyListener, the confirm button is what
        // closes the dialog.
        getDialog().setOnKeyListener(keyListener);

        Bundle bundle = getArguments();
        if (bundle != null) {
            answerResult = (UserAnswerResult) bundle.getSerializable("BkeyAnswerResult");
        }
        if (answerResult == null) {
            dismiss();
        }

        refreshTimeupContent();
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
        // tv_left_button serves as the confirm button here; it shows the score and finishes the
        // activity before dismiss() runs.
        if (v.getId() == R.id.tv_left_button) {
            showScoreAndFinish(getActivity());
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the dialog is built so the ExerciseConfirmDialog theme applies.
        setStyle(0, R.style.ExerciseConfirmDialog);
    }

}
