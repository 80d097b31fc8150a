/*
 * Steps a DownloadProgressBar's currentPercent toward targetPercent, updating the text and
 * redrawing on each step, and reposts itself every 30 ms until the two match.
 */
package com.nd.hy.android.platform.course.view.widget;

/**
 * 进度条进度动态变化
 */
class ProgressAnimator implements Runnable {

    final DownloadProgressBar progressBar;

    ProgressAnimator(DownloadProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        if (progressBar.currentPercent < progressBar.targetPercent) {
            // The step is 1 plus an eighth of the gap. From 0 to 50 the steps are 7 then 6
            // (reaching 7, then 13), shrinking near the target but never falling below 1; the
            // clamp below prevents overshoot.
            progressBar.currentPercent += 1 + ((progressBar.targetPercent - progressBar.currentPercent) >> 3);
            if (progressBar.currentPercent > progressBar.targetPercent) {
                progressBar.currentPercent = progressBar.targetPercent;
            }
        } else if (progressBar.currentPercent > progressBar.targetPercent) {
            progressBar.currentPercent -= 1 + ((progressBar.currentPercent - progressBar.targetPercent) >> 3);
            if (progressBar.currentPercent < progressBar.targetPercent) {
                progressBar.currentPercent = progressBar.targetPercent;
            }
        }
        // With showTextAnim off, the text shows the final value at once while the ring keeps
        // stepping.
        progressBar.setPerText(progressBar.showTextAnim ? progressBar.currentPercent : progressBar.targetPercent);
        progressBar.invalidate();
        if (progressBar.currentPercent != progressBar.targetPercent) {
            progressBar.postDelayed(this, 30);
        } else {
            // Clearing the flag lets the next setPerCent post a new run.
            progressBar.animating = false;
        }
    }
}
