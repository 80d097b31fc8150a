/*
 * Shows a two-button dialog that lets the user either continue a race exercise from a saved
 * position or restart it. newInstance packs the title, content and position into the fragment
 * arguments. afterCreate reads them back and wires both buttons. onClick posts the chosen start
 * position on the CONTINUE_OR_RESTART event, and a restart first deletes stored user answers and
 * resets the saved RaceContinueState position to 0. The handled flag, set by either button,
 * decides in onDestroy whether the host activity is finished, so leaving the dialog any other way
 * closes the activity.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.RaceContinueState;

public class ContinueDialogFragment extends AssistDialogFragment implements View.OnClickListener {

    private String      title;
    private String      content;
    private int         continuePosition;
    /**
     * Set only in onClick; if it is still false when the fragment is destroyed, onDestroy finishes
     * the host activity.
     */
    private boolean     handled;

    private TextView    titleView;
    private TextView    contentView;
    private TextView    positiveButton;
    private TextView    negativeButton;
    private View        divider;

    /**
     * The values travel in the argument Bundle so they are still there when the fragment is
     * recreated; the keys must match the ones read in loadArguments.
     */
    public static DialogFragment newInstance(String title, String content, int continuePosition) {
        Bundle args = new Bundle();
        args.putString("DIALOG_TITLE", title);
        args.putString("DIALOG_CONTENT", content);
        args.putInt("DIALOG_CONTINUE_POSITION", continuePosition);
        DialogFragment fragment = new ContinueDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadArguments() {
        Bundle args = getArguments();
        title = args.getString("DIALOG_TITLE");
        content = args.getString("DIALOG_CONTENT");
        continuePosition = args.getInt("DIALOG_CONTINUE_POSITION");
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        loadArguments();
        titleView = (TextView) getView().findViewById(R.id.tv_title);
        contentView = (TextView) getView().findViewById(R.id.tv_content);
        titleView.setText(title);
        contentView.setText(content);

        positiveButton = (TextView) getView().findViewById(R.id.tv_positive);
        positiveButton.setText(R.string.dialog_continue);
        positiveButton.setOnClickListener(this);
        // The background is resolved from the current theme attribute, so the button follows the
        // active theme.
        positiveButton.setBackgroundResource(ThemeHelper.resolveThemeAttr(R.attr.dialog_bottom_rect_bg));
        divider = getView().findViewById(R.id.line);
        divider = getView().findViewById(R.id.line);
        divider.setVisibility(View.VISIBLE);
        negativeButton = (TextView) getView().findViewById(R.id.tv_negative);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setOnClickListener(this);
        negativeButton.setText(R.string.dialog_restart);

        // Blocks dismissal by an outside tap, which would leave handled false and so finish the
        // activity in onDestroy.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getWindowAnimationStyle() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dialog_commit;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_positive) {
            // Continue posts the stored position unchanged; for example, a dialog built with
            // continuePosition 7 resumes at 7.
            EventBus.post("CONTINUE_OR_RESTART", continuePosition);
        } else if (viewId == R.id.tv_negative) {
            // Restart clears the answers and persists position 0 before posting, so the saved
            // state already reads 0 when the event goes out.
            ExerciseDao.deleteUserAnswers();
            RaceContinueState raceContinueState = ExerciseDao.findRaceContinueState();
            raceContinueState.setQuestionPosition(0);
            raceContinueState.save();
            EventBus.post("CONTINUE_OR_RESTART", 0);
        }
        // The flag is set before dismiss so that onDestroy sees the choice and keeps the activity
        // open.
        this.handled = true;
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.CommitExerciseDlg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity check covers a fragment that is already detached when destroyed.
        if (!handled && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        int[] size = com.nd.hy.android.commons.util.display.ScreenUtil.getScreenSize(getActivity());
        // The width is the screen width minus 48dp, and the height is kept as is; for example, a
        // 1080px screen at density 3 gives 1080 - 144 = 936px.
        getDialog().getWindow().setLayout(size[0] - com.nd.hy.android.commons.util.display.DensityUtil.dpToPx(getActivity(), 48.0F), getDialog().getWindow().getAttributes().height);
    }

}
