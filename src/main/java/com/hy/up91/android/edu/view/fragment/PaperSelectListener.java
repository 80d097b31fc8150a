/*
 * Paper selection callback that forwards the chosen paper unchanged to the paper fragment's
 * showPaperPrepareDialog.
 */
package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.view.listener.PaperSelectCallback;
import com.up91.android.exercise.service.model.paper.Paper;

//选择试卷
class PaperSelectListener implements PaperSelectCallback {

    //试卷
    final PaperFragment paperFragment;

    PaperSelectListener(PaperFragment paperFragmentIn) {
        paperFragment = paperFragmentIn;
    }

    @Override
    public void onPaperSelected(Paper p) {
        paperFragment.showPaperPrepareDialog(p);
    }
}
