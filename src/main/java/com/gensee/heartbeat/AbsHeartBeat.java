/*
 * Queues tasks from any thread and runs at most one of them per doTasks call, which the subclasses
 * make on their own periodic thread or timer. The value a task returns switches the vod and cast
 * native heartbeats on or off. Each heartbeat that is on and set is then called on every tick,
 * after the task has run.
 */
package com.gensee.heartbeat;

import android.os.Process;

import com.gensee.taskret.IGSTask;
import com.gensee.utils.GenseeLog;

import java.util.LinkedList;
import java.util.Queue;

public abstract class AbsHeartBeat implements IHeartBeat{
	
	private static final String TAG = "AbsHeartBeat";

	/**
	 * Guarded by lock. addTask appends and doTasks polls, so tasks run first in, first out, one
	 * per tick.
	 */
	private Queue<IGSTask> tasks = new LinkedList<IGSTask>();
	private Object lock = new Object();
	
	private INativeHeartBeat castHearbeat;
	private INativeHeartBeat mVodHeartbeat;
	
	private boolean isVodNeed = false;
	private boolean isCastNeed = false;
	
	
	@Override
	public boolean addTask(IGSTask task) {
		synchronized(lock){
			boolean result = tasks.add(task);
			lock.notifyAll();
			return result;
		}
	}
	
	protected void doTasks(){

		IGSTask task = null;
		// Only the poll is done under the lock; the task runs outside it, so addTask callers are
		// not blocked while a task executes.
		synchronized(lock){
			if(!tasks.isEmpty()){
				task = tasks.poll();
			}
		}
		// Stays 0 when the queue is empty or the task throws. No case matches 0, so both flags
		// keep their previous values.
		int castNeedNatHeartBeatType = 0;
		try{
			if(task != null){
				castNeedNatHeartBeatType = task.doTask();
			}
		}catch(Exception e){
			e.printStackTrace();
			GenseeLog.w(TAG, e);
		}catch(Error e){
			e.printStackTrace();
			GenseeLog.w(TAG, e);
		}
		// 1/2: vod heartbeat on/off, 3/4: cast heartbeat on/off
		switch(castNeedNatHeartBeatType) {
		case 1:
			isVodNeed = true;
			break;
		case 2:
			isVodNeed = false;
			break;
		case 3:
			isCastNeed = true;
			break;
		case 4:
			isCastNeed=false;
			break;
		}
		// The flags persist across ticks: a task returning 1 makes every later tick call the vod
		// heartbeat until some task returns 2.
		if(isVodNeed && mVodHeartbeat != null){
			try{
				mVodHeartbeat.nativeHeartBeat();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		if(isCastNeed && castHearbeat != null){
			try {
				castHearbeat.nativeHeartBeat();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setCastHBeat(INativeHeartBeat beat) {
		this.castHearbeat = beat;
	}

	
	/**
	 * Raises the calling thread to Android's urgent-audio priority; the subclasses call it from
	 * their heartbeat thread.
	 */
	protected void setThreadPriority(){
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
	}

	@Override
	public void setVodHBeat(INativeHeartBeat beat) {
		this.mVodHeartbeat = beat;
	}

	public boolean isInited = false;
	
}
