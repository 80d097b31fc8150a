/*
 * Asks for confirmation before handing in a paper. checkSubmit returns false for a null paper or
 * an activity that is finishing. It returns true and shows nothing when no question is done.
 * Otherwise it gives a SubmitConfirmCallback, built from the paper's UserAnswerResult, to
 * FragmentHelper.showFragmentOnce under TAG. The dialog reads the result from "BkeyAnswerResult"
 * and shows either an all-done message or the undone count in colour. The right button asks
 * ExerciseManager to commit the result, and either button then dismisses.
 */
package com.nd.up91.module.exercise.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.UserAnswerResult;
import com.nd.up91.module.exercise.utils.FragmentHelper;
import com.nd.up91.module.exercise.view.base.ExerciseBaseDialogFragment;

public class DefaultSubmitConfirmDialog extends ExerciseBaseDialogFragment implements View.OnClickListener {
    public static final String TAG = DefaultSubmitConfirmDialog.class.getSimpleName();

    private TextView titleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView confirmButton;
    private UserAnswerResult result;
    /**
     * Set only in the undone branch of updateContent, so the all-done text is written again on
     * each call, with the same result.
     */
    private boolean contentSet = false;

    private DialogInterface.OnKeyListener keyListener = new SubmitKeyListener(this);

    public static DefaultSubmitConfirmDialog newInstance(UserAnswerResult result) {
        DefaultSubmitConfirmDialog instance = new DefaultSubmitConfirmDialog();
        Bundle bundle = new Bundle();

        bundle.putSerializable("BkeyAnswerResult", result);
        instance.setArguments(bundle);

        return instance;
    }

    /**
     * 检验交卷
     * @param paper 当前试卷
     * @return true已处理（未作答或出现了提交窗口），false试卷为空或页面正在关闭
     */
    public static boolean checkSubmit(FragmentActivity activity, Paper paper) {
        if (paper == null || activity.isFinishing()) {
            return false;
        }
        final FragmentManager fm = activity.getSupportFragmentManager();
        final UserAnswerResult result = paper.getUserAnswerResult();

        // Zero done answers still gives true, so the caller treats the submit as handled even
        // though no dialog appears.
        if (result.getDoneCnt() == 0) {
            return true;
        } else {
            FragmentHelper.showFragmentOnce(activity.getSupportFragmentManager(),
                    new SubmitConfirmCallback(result), TAG);
            return true;
        }

    }

    private void updateContent() {
        if (contentSet || result == null) {
            return;
        }

        // Example: total 10 and done 10 selects the plain confirm_submit_content_doned text.
        if (result.getTotalCnt() == result.getDoneCnt()) {
            contentView.setText(getString(R.string.confirm_submit_content_doned));
        } else {
            // Example: total 10 and done 7 gives "3", which is formatted into
            // confirm_submit_content_undoned.
            String undoneStr = String.valueOf(result.getTotalCnt() - result.getDoneCnt());
            String content = getString(R.string.confirm_submit_content_undoned, undoneStr);

            SpannableString span = new SpannableString(content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.confirm_nodone_count_color));

            // The colour span starts at character 4 of the formatted message and covers the digits
            // of the count, so the string resource must put the count at offset 4. Example: "3" is
            // coloured over [4, 5), and "12" over [4, 6).
            span.setSpan(colorSpan, 4, 4 + undoneStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(span);

            contentSet = true;
        }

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

        titleView.setText(getString(R.string.confirm_submit_title));
        cancelButton.setText(getString(R.string.confirm_cancel));
        confirmButton.setText(getString(R.string.confirm_sure));

        updateContent();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Touches outside the dialog don't close it; the key listener below handles key presses
        // instead.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(keyListener);

        Bundle bundle = getArguments();
        if (bundle != null) {
            result = (UserAnswerResult)bundle.getSerializable("BkeyAnswerResult");
        }

        // Without a result nothing can be counted; updateContent below then returns at once.
        if (result == null) {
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
            // Commits through the manager singleton with the host activity before this dialog
            // dismisses.
            ExerciseManager.INSTANCE.commitExerciseResult(getActivity());
        }

        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ExerciseConfirmDialog);
    }

}
