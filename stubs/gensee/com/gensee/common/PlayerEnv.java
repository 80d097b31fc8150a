/*
 * Stand-in for the live-classroom vendor's player environment (its library is not served). The
 * recorded-class player that would init it is absent, so isInited stays false; startHeartBeat turns
 * the recorded-class heartbeat on or off through the shared task queue.
 */
package com.gensee.common;

import com.gensee.heartbeat.GSWork;
import com.gensee.taskret.IGSTask;

public class PlayerEnv {

    public static boolean isInited = false;

    public static void startHeartBeat(final boolean isOpen) {
        new GSWork().startHeartBeat();
        GSWork.addTask(new IGSTask() {
            @Override
            public int doTask() {
                return isOpen ? ENV_INIT : ENV_DESTROY;
            }
        });
    }
}
