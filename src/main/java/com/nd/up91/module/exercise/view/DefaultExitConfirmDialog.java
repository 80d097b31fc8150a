/*
 * Asks for confirmation before leaving a paper that already has answers. checkExit is the entry
 * point: a null paper gives false, and a paper with no done answers exits at once through
 * exitPaper. Otherwise it gives an ExitConfirmCallback, built from the paper's UserAnswerResult,
 * to FragmentHelper.showFragmentOnce under TAG. The dialog reads the result from
 * "BkeyAnswerResult" in onActivityCreated and puts the done count into its message. The right
 * button leaves the paper; the left button only closes the dialog.
 */
package com.nd.up91.module.exercise.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.UserAnswerResult;
import com.nd.up91.module.exercise.utils.FragmentHelper;
import com.nd.up91.module.exercise.view.base.ExerciseBaseDialogFragment;

public class DefaultExitConfirmDialog extends ExerciseBaseDialogFragment implements View.OnClickListener {
    public static final String TAG = DefaultExitConfirmDialog.class.getSimpleName();

    private TextView titleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView confirmButton;
    private UserAnswerResult result;
    /**
     * updateContent is called from both onViewReady and onActivityCreated; this flag lets the
     * first call that has a result fill the text, and later calls do nothing.
     */
    private boolean contentSet = false;

    /**
     * Built once per instance and installed on the Dialog in onActivityCreated, together with
     * turning off dismissal by outside touches.
     */
    private DialogInterface.OnKeyListener keyListener = new ExitKeyListener(this);

    public static DefaultExitConfirmDialog newInstance(UserAnswerResult result) {
        DefaultExitConfirmDialog instance = new DefaultExitConfirmDialog();
        Bundle bundle = new Bundle();

        bundle.putSerializable("BkeyAnswerResult", result);
        instance.setArguments(bundle);

        return instance;
    }

    /**
     * Tells ExerciseManager that the current scene's paper was exited, passing that paper in a
     * Bundle under "BkeyPaper".
     */
    private static void exitPaper(FragmentActivity activity) {
        try {
            Bundle bundle = new Bundle();
            bundle.putSerializable("BkeyPaper", ExerciseManager.INSTANCE.getExerciseScene().getCurrentPaper());
            ExerciseManager.INSTANCE.notifyPaperState(NotifyStatus.PAPER_EXITED, bundle);
        }catch (Exception e){
            Log.e(TAG, "exitPaper: failed to notify paper exited", e);
        }finally {
            // In finally, so the activity closes even when getting the scene or notifying throws;
            // the exception is only logged.
            activity.finish();
        }
    }

    /**
     * 检验退出试卷
     * @param paper 当前试卷
     * @return true已处理（直接退出或出现了确认窗口），false试卷为空
     */
    public static boolean checkExit(FragmentActivity activity, Paper paper) {
        // Returns true in both non-null cases, so the caller knows the exit was taken care of
        // here.
        if (paper == null) {
            return false;
        }
        final FragmentManager fm = activity.getSupportFragmentManager();
        final UserAnswerResult result = paper.getUserAnswerResult();

        // Example: a done count of 0 means nothing would be lost, so the activity is finished with
        // no prompt; a count of 3 shows the confirmation.
        if (result.getDoneCnt() == 0) {
            exitPaper(activity);
            return true;
        } else {
            FragmentHelper.showFragmentOnce(activity.getSupportFragmentManager(),
                    new ExitConfirmCallback(result), TAG);
            return true;
        }

    }

    private void updateContent() {
        if (contentSet || result == null) {
            return;
        }

        // Example: a done count of 3 becomes "3" and is formatted into confirm_undone_exit_content
        // as its single argument.
        String doneStr = String.valueOf(result.getDoneCnt());
        String content = getString(R.string.confirm_undone_exit_content, doneStr);

        contentView.setText(content);
        contentSet = true;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.include_exercise_confirm, null);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        titleView = (TextView)view.findViewById(R.id.tv_status_title);
        contentView = (TextView)view.findViewById(R.id.tv_dialog_content);
        cancelButton = (TextView)view.findViewById(R.id.tv_left_button);
        confirmButton = (TextView)view.findViewById(R.id.tv_right_button);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // The title uses the resource-id overload directly, while the buttons go through
        // getString; the text comes from the same resources either way.
        titleView.setText(R.string.confirm_exit);
        cancelButton.setText(getString(R.string.confirm_cancel));
        confirmButton.setText(getString(R.string.confirm_sure));

        updateContent();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(keyListener);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // result stays null if the Bundle is missing or has no "BkeyAnswerResult" entry.
            result = (UserAnswerResult)bundle.getSerializable("BkeyAnswerResult");
        }

        // Without a result there is no count to show; the updateContent call below then returns at
        // once on its null check.
        if(result == null) {
            dismiss();
        }

        updateContent();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_left_button) {
            //继续考试
        } else if (id == R.id.tv_right_button) {
            // exitPaper finishes the host activity, and the dismiss below still runs afterwards.
            exitPaper(getActivity());
        }

        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the ExerciseConfirmDialog style, which is shared with the submit and summary
        // dialogs.
        setStyle(STYLE_NORMAL, R.style.ExerciseConfirmDialog);
    }
}
