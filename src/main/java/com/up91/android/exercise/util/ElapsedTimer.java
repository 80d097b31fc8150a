/*
 * Counts elapsed time upward from the given start value: startTimer queues a tick one second
 * later, TimerHandler adds 1000 ms per tick and re-queues, and stopTimer drops the pending tick.
 */
package com.up91.android.exercise.util;

import android.os.Handler;

public class ElapsedTimer {

	int messageWhat = 0;
	Handler handler;
	long elapsedMillis ;
	
	public ElapsedTimer(long ms) {
		handler = new TimerHandler(this);
		this.elapsedMillis = ms;
	}
	
	public void stopTimer(){
		if(handler != null){
			handler.removeMessages(messageWhat);
		}
	}
	
	public void startTimer(){
		handler.sendEmptyMessageDelayed(messageWhat, 1000);
	}
	
	public long getElapsedMillis(){
		return this.elapsedMillis;
	}
}
