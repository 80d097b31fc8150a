package com.gensee.heartbeat;

public class ThreadHeart extends AbsHeartBeat implements Runnable {
	
	protected ThreadHeart() {
		
	}
	
	private Thread mThread;
	
	private boolean isRun = false;
	
	@Override
	public void run() {
		isRun = true;
		setThreadPriority();
		// The sleep follows the tasks, so the real period is DELAY plus the task time.
		while (isRun) {
			doTasks();
			try {
				Thread.sleep(DELAY);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void startHeartBeat() {

		if (mThread == null) {
			synchronized (ThreadHeart.class) {
				if (mThread == null) {
					mThread = new Thread(this , "GSTh-hb");
					mThread.start();
				}
			}
		}
	}

	@Override
	public void stopHeartBeat() {
		// The loop ends after its current tick. mThread stays set, so a later startHeartBeat
		// starts no new thread.
		isRun = false;
	}
}
