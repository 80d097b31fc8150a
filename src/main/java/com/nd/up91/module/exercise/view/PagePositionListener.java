/*
 * Page listener that copies the selected page index into the current paper and then tells
 * ExerciseManager's listeners that the page changed.
 */
package com.nd.up91.module.exercise.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;

/**
 * Keeps the paper's current index on the page shown and tells the host of the change.
 */
class PagePositionListener extends ViewPager.SimpleOnPageChangeListener {

    final PaperActivity activity;

    PagePositionListener(PaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // There is no scene or paper until the paper has loaded; in that case nothing is stored
        // and nothing is sent.
        Paper paper = activity.exerciseScene == null ? null : activity.exerciseScene.getCurrentPaper();
        if (paper != null) {
            paper.setCurrentIndex(position);
            Bundle bundle = new Bundle();
            // Listeners of PAPER_PAGE_CHANGED read the paper back from the bundle under this key.
            bundle.putSerializable("BkeyPaper", paper);
            ExerciseManager.INSTANCE.notifyPaperState(NotifyStatus.PAPER_PAGE_CHANGED, bundle);
        }
    }
}
