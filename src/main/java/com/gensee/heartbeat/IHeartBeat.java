package com.gensee.heartbeat;

import com.gensee.taskret.IGSTask;

public interface IHeartBeat {
	
	/**
	 * 心跳周期
	 */
	public static final  int DELAY = 10;
	
	
	/**
	 * 添加任务
	 * 
	 * @param task
	 * @return
	 */
	boolean addTask(IGSTask task);
	
	/**
	 * 设置直播heartbeat
	 * 
	 * @param beat
	 */
	void setCastHBeat(INativeHeartBeat beat);
	
	/**
	 * 设置点播heartbeat
	 * 
	 * @param beat
	 */
	void setVodHBeat(INativeHeartBeat beat);
	
	/**
	 *  开始心跳
	 */
	void startHeartBeat();
	
	/**
	 * 停止心跳
	 */
	void stopHeartBeat();
	
	interface INativeHeartBeat{
		/**
		 * 调用底层心跳
		 */
		void nativeHeartBeat();
	}
}
