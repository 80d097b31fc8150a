/*
 * Waits briefly, then syncs one course through SyncService, and returns no value.
 */
package com.hy.up91.android.edu.action;

import android.os.SystemClock;

import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

public class DelayedSyncAction implements ResultAction {
    private int courseId;

    public DelayedSyncAction() {

    }

    public DelayedSyncAction(int courseId) {
        this.courseId = courseId;
    }

    public None execute() throws Exception {
        // SystemClock.sleep blocks the calling thread for 800 ms and ignores interrupts, so this
        // action belongs off the main thread. The sync starts only after the wait.
        SystemClock.sleep(800);
        com.hy.up91.android.edu.service.biz.SyncService.sync(courseId);

        // Returns null typed as None, so getResult yields null.
        return null;
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
