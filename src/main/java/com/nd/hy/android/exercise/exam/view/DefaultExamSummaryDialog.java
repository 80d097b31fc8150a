/*
 * Shows a paper's summary, rendered as HTML, in a dialog that cannot be cancelled and has a close
 * button. showSummary builds the dialog from paper.getSummary() and shows it under TAG, returning
 * false only for a null paper. The summary travels in the fragment arguments under
 * BkeyPaperSummary and is read back in onActivityCreated. A missing or empty summary makes the
 * dialog dismiss itself.
 */
package com.nd.hy.android.exercise.exam.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.utils.HtmlHelper;
import com.nd.up91.module.exercise.view.base.ExerciseBaseDialogFragment;

public class DefaultExamSummaryDialog extends ExerciseBaseDialogFragment implements View.OnClickListener {

    public final static String TAG = DefaultExamSummaryDialog.class.getSimpleName();

    private ImageView closeButton;
    private TextView titleView;
    private TextView tipContent;
    /**
     * Null until onActivityCreated reads it from the arguments.
     */
    private String summary;

    public static DefaultExamSummaryDialog newInstance(String tips) {
        DefaultExamSummaryDialog dialog = new DefaultExamSummaryDialog();
        Bundle bundle = new Bundle();
        // Stored with putSerializable, so onActivityCreated reads it back with getSerializable and
        // a String cast.
        bundle.putSerializable("BkeyPaperSummary", tips);
        dialog.setArguments(bundle);
        return dialog;
    }


    public static boolean showSummary(FragmentActivity context, Paper paper) {
        boolean handled = false;
        if (paper != null) {
            DefaultExamSummaryDialog fragment = newInstance(paper.getSummary());
            FragmentManager fm = context.getSupportFragmentManager();
            if (!fragment.isVisible()) {
                fragment.show(fm, TAG);
                // setCancelable(false), together with setCanceledOnTouchOutside(false) in
                // onActivityCreated, leaves clicks handled by onClick as the way to close the
                // dialog.
                fragment.setCancelable(false);
            }
            handled = true;
        }
        return handled;
    }

    private void refreshSummaryViews() {
        titleView.setText(getString(R.string.exam_paper_summary));
        // Runs from both onViewReady and onActivityCreated, so tipContent is rendered again once
        // summary has been read from the arguments.
        HtmlHelper.setHtmlText(tipContent, 0, summary, getActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.include_exercise_summary, null);
    }

    @Override
    protected void onViewReady(View rootView, Bundle savedInstanceState) {
        closeButton = (ImageView) rootView.findViewById(R.id.img_cancle);
        tipContent = (TextView) rootView.findViewById(R.id.tv_tip_content);
        titleView = (TextView) rootView.findViewById(R.id.tv_exercise_summary_dialog_title);
        closeButton.setOnClickListener(this);
        refreshSummaryViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCanceledOnTouchOutside(false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            summary = (String) bundle.getSerializable("BkeyPaperSummary");
        }
        // A null or zero-length summary dismisses the dialog; refreshSummaryViews still runs after
        // that.
        if (summary == null || summary.length() <= 0) {
            dismiss();
        }
        refreshSummaryViews();
    }

    @Override
    public void onClick(View v) {
        // Any click, not only the close button, ends in dismiss().
        if (v.getId() == R.id.img_cancle) {//关闭
        }
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the dialog is built so the ExerciseConfirmDialog theme applies.
        this.setStyle(0, R.style.ExerciseConfirmDialog);
    }

}
