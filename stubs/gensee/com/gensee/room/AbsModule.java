/*
 * Stand-in for the live-classroom vendor's module base (its library is not served). A module of the
 * room (chat, audio, video, ...) reaches the routine and the room's event executor through the
 * RTRoom it is joined to, and the main thread through post.
 */
package com.gensee.room;

import android.os.Handler;
import android.os.Looper;

import com.gensee.routine.IRoutine;
import com.gensee.utils.GenseeLog;

public abstract class AbsModule {

    private RTRoom room;
    protected long localUserId;

    public void setRoomFunc(RTRoom room) {
        this.room = room;
    }

    public IRoutine getRoutine() {
        return room == null ? null : room.getRoutine();
    }

    public void postPool(Runnable runnable) {
        if (room == null) {
            GenseeLog.w(onGetLogTag(), "postPool no room, task dropped");
        } else {
            room.postPool(runnable);
        }
    }

    public void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void setUserId(long userId) {
        this.localUserId = userId;
    }

    public void onRoomData(String data, long srcid, long tagid) {
    }

    public void release() {
    }

    protected abstract String onGetLogTag();
}
