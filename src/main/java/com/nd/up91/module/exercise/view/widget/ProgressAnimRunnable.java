/*
 * Animates a RingProgressBar. Each run moves the drawn percent toward the target percent, updates
 * the text and redraws, then reposts itself every 30 ms until the two are equal. At that point it
 * clears the bar's playing flag so that setPerCent can start a new run.
 */
package com.nd.up91.module.exercise.view.widget;

import android.util.Log;

class ProgressAnimRunnable implements Runnable {

    final RingProgressBar progressBar;

    ProgressAnimRunnable(RingProgressBar ringProgressBar) {
        progressBar = ringProgressBar;
    }

    @Override
    public void run() {
        Log.i("DDDD", "mDrawPerCent="+progressBar.drawPerCent+",mPerCent="+progressBar.perCent);
        if (progressBar.drawPerCent < progressBar.perCent) {
            // Each step covers 1 plus one eighth of the gap and is clamped to the target; going
            // from 0 toward 80, the values run 11, 20, 28 and so on.
            progressBar.drawPerCent = 1 + (progressBar.drawPerCent + ((progressBar.perCent - progressBar.drawPerCent) >> 3));

            if (progressBar.drawPerCent > progressBar.perCent) {
                progressBar.drawPerCent = progressBar.perCent;
            }
        } else if (progressBar.drawPerCent > progressBar.perCent) {
            progressBar.drawPerCent -= 1 + ((progressBar.drawPerCent - progressBar.perCent) >> 3);
            if (progressBar.drawPerCent < progressBar.perCent) {
                progressBar.drawPerCent = progressBar.perCent;
            }
        }
        Log.i("DDDD", "isShowTxtAnim="+progressBar.showTxtAnim+",mDrawPerCent="+progressBar.drawPerCent+",mPerCent="+progressBar.perCent);
        // With showTxtAnim off, the text jumps straight to the target while the ring still
        // animates.
        progressBar.setPerText(progressBar.showTxtAnim ? progressBar.drawPerCent : progressBar.perCent);
        progressBar.invalidate();

        if (progressBar.drawPerCent != progressBar.perCent) {
            progressBar.postDelayed(this, 30L);
        } else {
            // 停止
            progressBar.playing = false;
            Log.i("DDDD", "isPlaying = false,,,=="+progressBar.playing);
        }
    }


}
