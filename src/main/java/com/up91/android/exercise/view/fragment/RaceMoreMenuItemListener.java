/*
 * Acts on a row picked from the race page's More popup. The popup is closed first; row 0 then
 * opens the font size dialog, and row 1 opens an error report for the question on the current
 * pager page.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class RaceMoreMenuItemListener implements AdapterView.OnItemClickListener {

    final BaseRaceExerciseFragment fragment;

    RaceMoreMenuItemListener(BaseRaceExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.popupWindow != null && fragment.popupWindow.isShowing()) {
            fragment.popupWindow.dismiss();
        }
        if (position == 0) {
            // 切换字体大小
            new ToggleFontSizeDialogFragment().show(fragment.getChildFragmentManager(), null);
        } else if (1 == position) {
            // The pager position indexes currentQuestionIds, so that list must follow page order.
            ReportErrorFragment.newInstance(fragment.exercise.getCourseId(), fragment.currentQuestionIds.get(fragment.viewPager.getCurrentItem())).show(fragment.getChildFragmentManager(), null);
        }
    }
}
