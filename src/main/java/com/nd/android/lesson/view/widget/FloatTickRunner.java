/*
 * Animation tick for FloatMicView. Every 200 ms it shows the next speaking frame. On every fifth
 * tick, about once a second, it writes the elapsed seconds as mm:ss, or as hh:mm:ss from 3600 on;
 * for example, 3725 gives 01:02:05.
 */
package com.nd.android.lesson.view.widget;

class FloatTickRunner implements Runnable {
    final FloatMicView owner;
    int count;
    int i;


    FloatTickRunner(FloatMicView owner) {
        this.owner = owner;
        count = 0;
        i = 0;
    }

    @Override
    public void run() {
        owner.micImage.setImageResource(owner.speakingBgIds[i % owner.speakingBgIds.length]);

        if (i % 5 == 0) {
            String timeStr;
            if (count >= 3600) {
                timeStr = String.format("%02d:%02d:%02d", count / 60 / 60, count / 60 % 60, count % 60);
            } else {
                timeStr = String.format("%02d:%02d", count / 60, count % 60);
            }
            owner.openedTimeText.setText(timeStr);
            // The count grows after it is shown, so the first label reads 00:00.
            count++;
        }


        i++;
        owner.handler.postDelayed(this, 200);

    }
}
