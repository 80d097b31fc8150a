/*
 * Adapts the generic PaperListAdapter to the exam. The paper comes from the current exam scene of
 * ExamManager, so callers pass only the activity, the callback, the question and the page
 * position.
 */
package com.nd.hy.android.exercise.exam.view;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.exercise.exam.ExamManager;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.view.PaperListAdapter;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;

/**
 * The rows of one page of the exam paper (see PaperListAdapter).
 */
public class DefaultPaperListAdapter extends PaperListAdapter {

    public DefaultPaperListAdapter(FragmentActivity activity, NotifyCallback notifyCallback, Question question,
            int pageCount, int pageIndex) {
        // The exam scene must be set before this constructor runs, since its result is
        // dereferenced directly.
        super(activity, notifyCallback, question, pageCount, pageIndex,
                ExamManager.getInstance().getExamScene().getCurrentPaper());
    }
}
