/*
 * Gives GSWork subclasses protected static access to the player environment's init flag and
 * heartbeat start.
 */
package com.gensee.common;

import com.gensee.heartbeat.GSWork;

public class PlayerWork extends GSWork {
    protected static boolean isEnvInited(){
        return PlayerEnv.isInited;
    }

    protected static void startHeartbeat(boolean isOpen){
        PlayerEnv.startHeartBeat(isOpen);
    }
}
