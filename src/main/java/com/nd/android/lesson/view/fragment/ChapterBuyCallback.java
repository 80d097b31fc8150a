/*
 * For each chapter list it receives, totals the checked chapters' prices and count, shows both on
 * the buy dialog, and enables the buy button only when something is checked.
 */
package com.nd.android.lesson.view.fragment;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.view.callback.ChapterListener;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;

import java.util.List;

/**
 * Keeps the buy dialog's sum, count and confirm button in step with the checked rows.
 */
class ChapterBuyCallback implements ChapterListener {
    final CourseBuyDialogFragment fragment;

    ChapterBuyCallback(CourseBuyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChaptersLoaded(List<Chapter> chapters) {
        fragment.chapters = chapters;
        int count = 0;
        int sum = 0;
        // Prices 100, 200 and 300 with the first and last checked give count 2 and sum 400; an
        // empty list, or one with nothing checked, gives 0 and 0 and a disabled button.
        for (Chapter chapter : chapters) {
            if (chapter.isChecked()) {
                count++;
                sum += chapter.getPrice();
            }
        }
        fragment.needToPayView.setText(NetworkChecker.formatPrice(sum));
        fragment.checkedView.setText(fragment.getString(R.string.has_checked, count));
        fragment.buyButton.setEnabled(count > 0);
    }
}
