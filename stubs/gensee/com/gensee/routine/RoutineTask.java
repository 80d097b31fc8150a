/*
 * Stand-in for the live-classroom vendor's routine task (its library is not served): one queued
 * command of Routine. The heartbeat thread runs it; its answer turns the live heartbeat on while a
 * native routine exists and off once it is released.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;

public abstract class RoutineTask<T> implements IGSTask {

    protected T taskret;

    public RoutineTask(T taskret) {
        this.taskret = taskret;
    }

    public abstract void ork();

    @Override
    public int doTask() {
        ork();
        return Routine.cRoutine != 0 ? CAST_INIT : CAST_DESTROY;
    }
}
