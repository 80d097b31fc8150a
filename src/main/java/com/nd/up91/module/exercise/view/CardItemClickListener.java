package com.nd.up91.module.exercise.view;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.action.ActionNames;

/**
 * A tap on a cell of the answer card shows its question and closes the card.
 */
class CardItemClickListener implements AdapterView.OnItemClickListener {

    final DefaultExerciseCardDialog dialog;

    CardItemClickListener(DefaultExerciseCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.getActivity() != null) {
            // The card serves the exercise and the exam paper: whichever is open takes the jump.
            ExerciseManager.INSTANCE.setPaperPosition(dialog.getActivity(), position);
            Intent intent = new Intent(ActionNames.examSetPaperPositionAction);
            intent.putExtra("BkeyPaperPosition", position);
            LocalBroadcastManager.getInstance(dialog.getActivity()).sendBroadcast(intent);
        }
        dialog.dismiss();
    }
}
