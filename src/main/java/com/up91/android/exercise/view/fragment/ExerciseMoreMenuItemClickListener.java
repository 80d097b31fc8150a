/*
 * Handles taps in the exercise fragment's "more" popup menu: it closes the menu, then opens either
 * the font size dialog or the error report dialog for the question on screen.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hy.android.hermes.assist.AssistModule;

/**
 * 更多菜单点击事件
 */
class ExerciseMoreMenuItemClickListener implements AdapterView.OnItemClickListener {

    final BaseExerciseFragment fragment;

    ExerciseMoreMenuItemClickListener(BaseExerciseFragment baseExerciseFragment) {
        fragment = baseExerciseFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu is dismissed for every position, including positions that have no action.
        fragment.moreMenu.dismiss();
        if (position == 0) {
            new ToggleFontSizeDialogFragment().show(fragment.getChildFragmentManager(), null);
        } else if (1 == position) {
            if (fragment.isKeyboardShown()) {
                fragment.hideKeyboard();
            }
            // The question id comes from the pager's current item, so questionIds must hold an
            // entry at that index.
            ReportErrorFragment.newInstance(AssistModule.INSTANCE.getUserState()
                .getCourseId(), fragment.questionIds.get(fragment.viewPager.getCurrentItem())).
                show(fragment.getChildFragmentManager(), null);
        }
    }
}
