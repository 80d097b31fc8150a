/*
 * Shows a dialog holding a sticky-header grid of cards for one paper. newInstance puts the paper
 * into the fragment arguments under "BkeyPaper". onViewReady looks up the cancel, title and commit
 * views and the grid. onActivityCreated then makes the window full width and calls bindPaper,
 * which reads the paper back and attaches an ExerciseCardAdapter and a CardItemClickListener to
 * the grid. bindPaper must run after onViewReady, because it writes to commitView and cardGrid,
 * and a click on cancel or commit closes the dialog.
 */
package com.nd.up91.module.exercise.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.view.base.ExerciseBaseDialogFragment;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class DefaultExerciseCardDialog extends ExerciseBaseDialogFragment implements android.view.View.OnClickListener{
    public static final String TAG = DefaultExerciseCardDialog.class.getSimpleName();

    private TextView cancelView;
    private TextView titleView;
    private TextView commitView;
    private StickyGridHeadersGridView cardGrid;

    private Paper paper;
    /**
     * Package-visible; holds the grid's current adapter and is set to null when the fragment has
     * no arguments.
     */
    ExerciseCardAdapter adapter;

    /**
     * The paper travels in the arguments Bundle rather than in a field, so Android can hand it
     * back when it recreates the fragment.
     */
    public static DefaultExerciseCardDialog newInstance(Context context, Paper paper) {
        DefaultExerciseCardDialog instance = new DefaultExerciseCardDialog();
        Bundle bundle = new Bundle();

        bundle.putSerializable("BkeyPaper", paper);
        instance.setArguments(bundle);

        return instance;
    }

    private void bindPaper() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            paper = (Paper)bundle.getSerializable("BkeyPaper");

            // A paper whose state reports it as checked loses its commit button, so only cancel
            // stays clickable.
            if(paper.getState().isPaperCheck()){//已判断
                commitView.setVisibility(View.GONE);
            }

            // The adapter gets this dialog as its third argument, and the item listener gets it
            // too, so both can refer back to the fragment that owns the grid.
            adapter = new ExerciseCardAdapter(getActivity(), paper, this);
            cardGrid.setAdapter(adapter);
            cardGrid.setOnItemClickListener(new CardItemClickListener(this));
        } else {
            // With no arguments there is nothing to show, so the adapter reference is cleared and
            // the dialog closes itself.
            adapter = null;
            dismiss();
        }
    }
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.include_exercise_card, null);
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        cancelView = (TextView)view.findViewById(R.id.tv_cancel);
        titleView = (TextView)view.findViewById(R.id.tv_title);
        commitView = (TextView)view.findViewById(R.id.tv_commit);
        cardGrid = (StickyGridHeadersGridView)view.findViewById(R.id.gv_card_list);

        cancelView.setOnClickListener(this);
        commitView.setOnClickListener(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists only once super.onActivityCreated has returned; width fills the screen
        // and height follows the content.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bindPaper();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Every id that reaches this handler dismisses, and only the cancel and commit views
            // register it.
            default:
                dismiss();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the DialogActivity style before the dialog is built in a later lifecycle step.
        setStyle(STYLE_NORMAL, R.style.DialogActivity);
    }

}
