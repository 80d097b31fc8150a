package com.gensee.heartbeat;

public class ThreadHeart extends AbsHeartBeat implements Runnable {
	
	protected ThreadHeart() {
		
	}
	
	private volatile Thread mThread;
	
	private volatile boolean isRun = false;
	
	@Override
	public void run() {
		setThreadPriority();
		// The sleep follows the tasks, so the real period is DELAY plus the task time.
		while (isRun && mThread == Thread.currentThread()) {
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
					isRun = true;
					mThread = new Thread(this , "GSTh-hb");
					mThread.start();
				}
			}
		}
	}

	@Override
	public void stopHeartBeat() {
		// The loop ends after its current tick. mThread is cleared, so a later startHeartBeat
		// starts a new thread.
		synchronized (ThreadHeart.class) {
			isRun = false;
			mThread = null;
		}
	}
}
