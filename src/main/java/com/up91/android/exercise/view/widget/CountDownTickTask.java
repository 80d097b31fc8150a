/*
 * Refreshes the owner's countdown display from totalSeconds and elapsedSeconds by choosing an
 * image level and warning state from the seconds left, showing that count, and setting progress to
 * the elapsed percentage.
 */
package com.up91.android.exercise.view.widget;

class CountDownTickTask implements Runnable {
	final CountDownTimer.CountDownTask host;

	CountDownTickTask(CountDownTimer.CountDownTask host) {
		this.host = host;
	}

	public void run() {
		// More than 5 seconds left gives level 0, 1 to 5 gives level 1 with the warning on, and 0
		// or less gives level 2.
		if (host.owner.totalSeconds - host.owner.elapsedSeconds > 5) {
			host.owner.levelView.setImageLevel(0);

		} else if (host.owner.totalSeconds - host.owner.elapsedSeconds > 0) {
			host.owner.levelView.setImageLevel(1);
			host.owner.progressView.setWarning(true);
			
		} else {
			host.owner.levelView.setImageLevel(2);
		}

		host.owner.timeText.setText(String.valueOf(
				host.owner.totalSeconds - host.owner.elapsedSeconds));
		// Multiplying by a float first keeps the division fractional before the cast, e.g. 30 of
		// 120 seconds elapsed gives 25.
		host.owner.progressView.setProgress((int)((
				host.owner.elapsedSeconds * 100F) / host.owner.totalSeconds));
	}
}
