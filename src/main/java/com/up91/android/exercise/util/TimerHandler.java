/*
 * Drives ElapsedTimer: each message matching the timer's code adds 1000 ms and re-queues itself a
 * second later, until stopTimer removes it. Messages with other codes are ignored.
 */
package com.up91.android.exercise.util;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {

	final ElapsedTimer timer;

	TimerHandler(ElapsedTimer timer) {
		this.timer = timer;
	}

	@Override
	public void handleMessage(Message msg) {
		if (timer.messageWhat == msg.what) {
			timer.elapsedMillis += 1000;
			timer.handler.sendEmptyMessageDelayed(timer.messageWhat, 1000);
		}
	}
}
