/*
 * Forwards each call to the factory's shared heartbeat, so every GSWork instance and the static
 * addTask act on the same task queue and the same heartbeat thread or timer.
 */
package com.gensee.heartbeat;

import com.gensee.taskret.IGSTask;

public class GSWork {
	
	public static boolean addTask(IGSTask task){
		return GSHBFactroy.instance().addTask(task);
	}

	public void setCastHBeat(IHeartBeat.INativeHeartBeat beat){
		GSHBFactroy.instance().setCastHBeat(beat);
	}
	
	public void setVodHBeat(IHeartBeat.INativeHeartBeat beat){
		GSHBFactroy.instance().setVodHBeat(beat);
	}
	
	public void startHeartBeat(){
		GSHBFactroy.instance().startHeartBeat();
	}
	
	public void stopHeartBeat(){
		GSHBFactroy.instance().stopHeartBeat();
	}
}
