/*
 * Gives an option item pressed feedback. A press paints the item's root view with the pressed
 * colour, a move leaves the colour as it is, and a release or any other action, such as a cancel,
 * clears it to transparent.
 */
package com.nd.up91.module.exercise.view.widget;

import android.view.MotionEvent;
import android.view.View;

import com.nd.hy.android.exercise.R;

class OptionItemTouchListener implements View.OnTouchListener {

    final OptionItemView itemView;

    OptionItemTouchListener(OptionItemView optionItemView) {
        itemView = optionItemView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            itemView.rootView.setBackgroundColor(itemView.getResources().getColor(R.color.question_option_line_press));
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            itemView.rootView.setBackgroundColor(itemView.getResources().getColor(R.color.transparent));
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

        } else {
            itemView.rootView.setBackgroundColor(itemView.getResources().getColor(R.color.transparent));
        }

        // Returns false so the touch is not consumed and the click on the item still fires.
        return false;
    }


}
