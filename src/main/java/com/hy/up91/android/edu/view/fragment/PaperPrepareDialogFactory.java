/*
 * Builds a PaperPrepareDialog for one paper, passing the paper as a serializable argument; the
 * paperFragment field is kept but build does not read it.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.up91.android.exercise.service.model.paper.Paper;

//试卷预览对话框
class PaperPrepareDialogFactory implements DialogUtils.DialogBuilder<DialogFragment> {

    //试卷
    final PaperFragment paperFragment;
    //试卷实体
    final Paper paper;

    PaperPrepareDialogFactory(PaperFragment paperFragmentIn, Paper paperIn) {
        paperFragment = paperFragmentIn;
        paper = paperIn;
    }

    @Override
    public DialogFragment build() {
        PaperPrepareDialog paperPrepareDialog = new PaperPrepareDialog();
        Bundle arg = new Bundle();
        // The dialog must read this exact key to get the paper back.
        arg.putSerializable("PARER_KEY", paper);
        paperPrepareDialog.setArguments(arg);
        return paperPrepareDialog;
    }
}
