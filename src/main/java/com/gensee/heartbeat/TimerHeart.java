/*
 * Runs doTasks every DELAY milliseconds on a java.util.Timer thread. startHeartBeat posts
 * startBeat to the main looper, and startBeat creates the timer and a fresh task. stopHeartBeat
 * cancels the timer and clears it, so a later start builds a new one.
 */
package com.gensee.heartbeat;

import android.os.Handler;
import android.os.Looper;

import com.gensee.utils.GenseeLog;

import java.util.Timer;
import java.util.TimerTask;

public class TimerHeart extends AbsHeartBeat{
	
	private static final String TAG = "TimerHeart";
	
	private Timer mTimer;
	
	protected TimerHeart() {
		
	}

	private TimerTask timerTask = createTimerTask();

	private TimerTask createTimerTask() {
		return new TimerTask() {

		// Makes sure the timer thread's priority is raised only once, on the task's first run.
		private boolean isSetPriority = false;
		@Override
		public void run() {
			if (!isSetPriority) {
				isSetPriority = true;
				setThreadPriority();
			}
			doTasks();
		}
		
		};
	}
	
	final void startBeat() {
		GenseeLog.d(TAG, "startBeat");
		if (mTimer == null) {
			synchronized (TimerHeart.class) {
				if (mTimer == null) {
					mTimer = new Timer("TimerHeart");
					// A cancelled TimerTask cannot be scheduled again, so each new Timer is given
					// a new task.
					timerTask = createTimerTask();
					mTimer.schedule(timerTask, 0, DELAY);
					GenseeLog.d(TAG, "startBeat schedule t = " + mTimer.hashCode());
				}
			}
		}
	}

	@Override
	public void startHeartBeat() {
		if (mTimer == null ) {
			// the timer is started from the main thread
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				
				@Override
				public void run() {
					startBeat();
				}
			});
		}
	}

	@Override
	public void stopHeartBeat() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
}
