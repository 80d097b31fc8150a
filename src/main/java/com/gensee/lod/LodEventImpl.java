/*
 * Receives the lod events of IRTEvent.ILodEvent and forwards them to the ILodCallBack given to
 * setLodCallBack, logging most of them first. Failures are handed to post and the other forwarded
 * events to postPool, both inherited from AbsModule; onLodJoinConfirm only logs. Each runnable
 * reads the callback field when it runs, not when it is posted.
 */
package com.gensee.lod;

import com.gensee.callback.ILodCallBack;
import com.gensee.room.AbsModule;
import com.gensee.routine.IRTEvent;
import com.gensee.routine.LiveodItem;
import com.gensee.utils.RTLog;

public class LodEventImpl extends AbsModule implements IRTEvent.ILodEvent {

    private static final String TAG = "LodEventImpl";

    /**
     * Not synchronized and may be null; while it is null, every posted event is dropped when its
     * runnable runs.
     */
    ILodCallBack mLodCallBack;

    @Override
    protected String onGetLogTag() {
        return TAG;
    }

    @Override
    public void onLodFailed(final String id) {

        RTLog.d(TAG, "onLodFailed id = " + id);
        post(new Runnable() {

            @Override
            public void run() {
                // The check happens at run time, so a callback set after the event arrived but
                // before this runnable runs still receives it.
                if (mLodCallBack != null) {
                    mLodCallBack.onLodFailed(id);
                }
            }
        });
    }

    @Override
    public void onLodJoinConfirm(boolean ret) {

        // Only logs; no callback method is called for the join result.
        RTLog.d(TAG, "onLodJoinConfirm ret = " + ret);
    }

    @Override
    public void onLodPause(final LiveodItem liveodItem) {

        RTLog.d(TAG, "onLodPause " + liveodItem);
        postPool(new Runnable() {

            @Override
            public void run() {
                if (mLodCallBack != null) {
                    mLodCallBack.onLodPause(liveodItem);
                }
            }
        });
    }

    @Override
    public void onLodPlaying(final LiveodItem liveodItem) {
        // Unlike the other handlers, this one posts without logging first.
        postPool(new Runnable() {

            @Override
            public void run() {
                if (mLodCallBack != null) {
                    mLodCallBack.onLodPlaying(liveodItem);
                }
            }
        });
    }

    @Override
    public void onLodResourceAdd(final LiveodItem liveodItem) {

        RTLog.d(TAG, "onLodResourceAdd " + liveodItem);
        postPool(new Runnable() {

            @Override
            public void run() {
                if (mLodCallBack != null) {
                    // Resource add and remove events reach the callback as onLodAdd and
                    // onLodRemove.
                    mLodCallBack.onLodAdd(liveodItem);
                }
            }
        });
    }

    @Override
    public void onLodResourceRemove(final String id) {

        RTLog.d(TAG, "onLodResourceRemove " + id);
        postPool(new Runnable() {

            @Override
            public void run() {
                if (mLodCallBack != null) {
                    mLodCallBack.onLodRemove(id);
                }
            }
        });
    }

    @Override
    public void onLodSkip(final LiveodItem liveodItem) {

        RTLog.d(TAG, "onLodSkip " + liveodItem);
        postPool(new Runnable() {

            @Override
            public void run() {
                if (mLodCallBack != null) {
                    mLodCallBack.onLodSkip(liveodItem);
                }
            }
        });
    }

    @Override
    public void onLodStart(final LiveodItem liveodItem) {

        // A null item is logged as an error and not forwarded, so the callback's onLodStart never
        // receives null. The other handlers pass their item or id on unchanged, null included.
        if (liveodItem == null) {
            RTLog.e(TAG, "onLodStart liveodItem is null");
        } else {
            RTLog.d(TAG, "onLodStart " + liveodItem);

            postPool(new Runnable() {

                @Override
                public void run() {
                    if (mLodCallBack != null) {
                        mLodCallBack.onLodStart(liveodItem);
                    }
                }
            });
        }

    }

    @Override
    public void onLodStop(final LiveodItem liveodItem) {

        RTLog.d(TAG, "onLodStop " + liveodItem);
        postPool(new Runnable() {

            @Override
            public void run() {
                if (mLodCallBack != null) {
                    mLodCallBack.onLodStop(liveodItem);
                }
            }
        });
    }

    /**
     * Passing null stops delivery, including events already posted whose runnables have not yet
     * run.
     */
    public void setLodCallBack(ILodCallBack lodCallBack) {
        mLodCallBack = lodCallBack;
    }
}
