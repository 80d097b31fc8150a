/*
 * Shows a paper's summary as HTML in a dialog that only its close button dismisses. showSummary
 * builds an instance from paper.getSummary(), shows it through the activity's support
 * FragmentManager under TAG, and then makes it non-cancelable. The summary travels in the
 * arguments under "BkeyPaperSummary". loadSummary runs from onViewReady and again from
 * onActivityCreated, after the argument has been read into the summary field. A null or empty
 * summary dismisses the dialog instead.
 */
package com.nd.up91.module.exercise.view;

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

public class DefaultSummaryDialog extends ExerciseBaseDialogFragment implements android.view.View.OnClickListener{
    public static final String TAG = DefaultSummaryDialog.class.getSimpleName();

    private ImageView closeButton;
    private TextView summaryView;
    private String summary;

    public static DefaultSummaryDialog newInstance(String summary) {
        DefaultSummaryDialog instance = new DefaultSummaryDialog();
        Bundle bundle = new Bundle();

        bundle.putSerializable("BkeyPaperSummary", summary);
        instance.setArguments(bundle);

        return instance;
    }

    /**
     * Returns false only for a null paper; otherwise the dialog is shown and true is returned.
     */
    public static boolean showSummary(FragmentActivity activity, Paper paper) {
        if (paper == null) {
            return false;
        }

        final DefaultSummaryDialog summaryDlg = newInstance(paper.getSummary());
        final FragmentManager fm = activity.getSupportFragmentManager();
        if (!summaryDlg.isVisible()) {
            summaryDlg.show(fm, TAG);
            // Runs after show, so the back key can't close the dialog and only the close button
            // does.
            summaryDlg.setCancelable(false);
        }

        return true;
    }

    private void loadSummary() {
        HtmlHelper.setHtmlText(summaryView, 0, summary, getActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.include_exercise_summary, null);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        closeButton = (ImageView)view.findViewById(R.id.img_cancle);
        summaryView = (TextView)view.findViewById(R.id.tv_tip_content);

        closeButton.setOnClickListener(this);

        loadSummary();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCanceledOnTouchOutside(false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            summary = (String)bundle.getSerializable("BkeyPaperSummary");
        }

        // Example: a summary of "" has length 0, so the dialog dismisses instead of showing an
        // empty body.
        if (summary == null || summary.length() <= 0) {
            dismiss();
        }

        loadSummary();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.img_cancle) {

        }

        // Every click that reaches this handler dismisses, and only the close image registers it.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ExerciseConfirmDialog);
    }
}
