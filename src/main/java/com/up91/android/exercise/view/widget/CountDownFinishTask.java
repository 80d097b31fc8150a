/*
 * Switches the owner's countdown display to its finished look by hiding the progress and time
 * views and showing the finish view, then stops finishTask when it is set.
 */
package com.up91.android.exercise.view.widget;

import android.view.View;

class CountDownFinishTask implements Runnable 
{
	final CountDownTimer.CountDownTask host;

	CountDownFinishTask(CountDownTimer.CountDownTask host) {
		this.host = host;
	}
	
	public void run()
	{
		host.owner.progressView.setVisibility(View.INVISIBLE);
		host.owner.timeText.setVisibility(View.INVISIBLE);
		host.owner.finishView.setVisibility(View.VISIBLE);

		if (host.owner.finishTask != null) {
			host.owner.finishTask.stop();
		}
	}
}
