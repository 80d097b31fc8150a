/*
 * Runs one tick of a TimerView. It computes the value from server time, shows it through the
 * contentId format string or formatTime, fires the surplus and timeout callbacks, and reposts
 * itself after one second on the view's handler. A paused tick returns without reposting, and a
 * countdown that reaches zero sets TIMEOUT and stops.
 */
package com.up91.android.exercise.view.widget;

import android.content.res.Resources;

import com.nd.hy.android.hermes.assist.UserSession;

class TimerTickTask implements Runnable
{
	final TimerView timerView;

	TimerTickTask(TimerView view) 
	{
		timerView = view;
	}

	public void run() 
	{
		// Returning without a repost is what ends the tick chain after pause.
		if (timerView.status == TimerView.TimerState.PAUSE) {
			return;
		}
		
		if(timerView.remainSecond < 0) {
			timerView.remainSecond = 0;
		}
		
		if(timerView.timeMode == TimerView.TimerState.TIME_MODE)
		{
			// Count-up value is the starting millis plus elapsed server time, e.g. 5000 ms started
			// and 3000 ms elapsed gives 8.
			timerView.remainSecond = (timerView.totalMillis + (UserSession.getInstance().getServerTime() - timerView.startServerTime)) / 1000;
		}
		
		String timeContent = "";
		if(timerView.contentId != 0)
		{
			Resources res = timerView.getResources();
			timeContent = res.getString(timerView.contentId,timerView.remainSecond);
		}
		else
		{
			timeContent = timerView.formatTime(timerView.remainSecond);
		}

		timerView.setText(timeContent);

		// Uses exact equality, so the callback fires only on a tick whose value lands precisely on
		// surplusTime.
		if(timerView.surplusTime != 0 && timerView.remainSecond == timerView.surplusTime)
		{
			if(timerView.timeoutListener != null) {
				timerView.timeoutListener.onSurplusTime(timerView);
			}
		}

		if (timerView.remainSecond <= 0 && timerView.timeMode != TimerView.TimerState.TIME_MODE) 
		{
			if (timerView.timeoutListener != null) {
				timerView.timeoutListener.onTimeout(timerView);
			}
			timerView.status = TimerView.TimerState.TIMEOUT;
		} 
		else 
		{
			if(timerView.timeMode != TimerView.TimerState.TIME_MODE)
				timerView.remainSecond = (timerView.totalMillis - (UserSession.getInstance().getServerTime() - timerView.startServerTime))/1000;
			timerView.handler.postDelayed(timerView.tickRunnable, 1000);
		}
	}
	
	
}
