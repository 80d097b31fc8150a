/*
 * Lazily builds one shared heartbeat, using double-checked locking on a volatile field. fac is
 * never changed in this class, so the instance built is a ThreadHeart.
 */
package com.gensee.heartbeat;

public class GSHBFactroy {
	
	public static final int FAC_TIMER = 1;
	public static final int FAC_THREAD = 2;

	
	private static volatile IHeartBeat heartBeat;
	
	private static int fac = FAC_THREAD;
	
	/**
	 * 获取单例
	 */
	public static IHeartBeat instance(){
		if(heartBeat == null){
			synchronized (GSHBFactroy.class) {
				if(heartBeat == null){
					 heartBeat =  (FAC_THREAD == fac) ? new ThreadHeart() :  new TimerHeart();
				}
			}
		}
		return heartBeat;
	}
}
