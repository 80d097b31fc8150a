/*
 * Recomputes the buy page's summary each time the chapter list reports its rows. The list is
 * stored on the activity, the checked rows are counted and their prices summed, and the total, the
 * count and the confirm button are updated together.
 */
package com.nd.android.lesson.view.activity;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.view.callback.ChapterListener;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;

import java.util.List;

/**
 * Keeps the buy page's sum, count and confirm button in step with the checked rows.
 */
class ChapterSelectListener implements ChapterListener {
    final CourseBuyActivity activity;

    ChapterSelectListener(CourseBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChaptersLoaded(List<Chapter> chapters) {
        activity.chapters = chapters;
        int count = 0;
        int sum = 0;
        // For example, two checked rows priced 100 and 250 give count 2 and sum 350. An empty
        // list, or no row checked, gives 0 and disables the confirm button.
        for (Chapter chapter : chapters) {
            if (chapter.isChecked()) {
                count++;
                sum += chapter.getPrice();
            }
        }
        activity.needToPayText.setText(NetworkChecker.formatPrice(sum));
        activity.checkedText.setText(activity.getString(R.string.has_checked, count));
        activity.ensureButton.setEnabled(count > 0);
    }
}
