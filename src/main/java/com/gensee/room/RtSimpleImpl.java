/*
 * Routes the room SDK's video callbacks into one display that shows one source at a time: screen
 * sharing ("as") frames, the lod stream under its fixed id, or the active user's video. The fields
 * isAsPlaying, isLodPlaying and activeId record which sources exist. As wins over lod, and lod
 * wins over the active user. The begin, end, join and leave callbacks pick the source, ask the
 * RtSdk to display or undisplay it, and tell the subclass through onVideoStart or onVideoEnd.
 * Joining runs joinWithLaunchCode or joinWithParam, then onInit registers the callbacks and joins;
 * leave and onRoomLeave reset the flags and release the SDK. Frames reach mVideoView only when
 * they come from the source being shown and both isNeedVideo and isRefreshVideo are true.
 */
package com.gensee.room;

import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.common.ServiceType;
import com.gensee.pdu.GSDocView;
import com.gensee.routine.LiveodItem;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

public abstract class RtSimpleImpl implements IAsCallBack, IAudioCallBack, ILodCallBack, IRoomCallBack
        , IVideoCallBack {
    /**
     * Render target for frames; while null, frames are dropped, and the release callback in
     * onRoomLeave sets it back to null.
     */
    GSVideoView mVideoView;
    /**
     * Id of the user whose video is active; 0 means none, and code checks it with > 0 before
     * acting.
     */
    long activeId = 0;
    /**
     * Set by onVideoJoin with the lod id and cleared by onVideoLeave for that id, leave,
     * onRoomReconnecting and the release in onRoomLeave.
     */
    boolean isLodPlaying = false;
    /**
     * Set by onAsBegin and cleared by onAsEnd, leave, onRoomReconnecting and the release in
     * onRoomLeave.
     */
    boolean isAsPlaying = false;
    /**
     * Cleared by unDisplayVideo() and set again by displayVideo() or leave; while false, frames
     * are dropped and displayVideo(long) returns false without calling the SDK.
     */
    private boolean isNeedVideo = true;
    /*是否接收视频解码回调块*/
    private boolean isRefreshVideo = true;
    private RtSdk mRtSdk;

    public RtSimpleImpl() {
        super();
        mRtSdk = new RtSdk();
    }

    /**
     * Passes only data, w and h to the view; the other arguments are not forwarded.
     */
    private void renderVideo(long id, int w, int h, int rotation, float ratio, byte[] data) {
        if (mVideoView != null) {
            mVideoView.onReceiveFrame(data, w, h);
        }
    }

    /**
     * Acts only when id matches the current activeId, so a stop for any other user changes
     * nothing. Example: activeId 42 with lod playing; videoUnActived(42) sets activeId to 0, skips
     * onVideoEnd because lod is still shown, then undisplays 42.
     */
    private void videoUnActived(long id) {
        if (activeId > 0) {
            if (id == activeId) {
                // 忽略非当前activeId的video
                activeId = 0;
                if (!isLodPlaying && !isAsPlaying) {
                    // not 'as' nor 'lod' displaying
                    onVideoEnd();
                }
                unDisplayVideo(id);
            }
        }
    }

    @Override
    public void OnUpgradeNotify(String upgradeUrl) {

    }

    /**
     * Sends no request while as plays, because as frames come through onAsData instead. Otherwise
     * it requests the lod id, or the active user when activeId > 0.
     */
    public void displayVideo()
    {
        isNeedVideo = true;
        if (!isAsPlaying) {
            if (isLodPlaying) {
                // lod video id
                displayVideo(9151314442816847872L);
            } else {
                long videoId = activeId;
                if (videoId > 0) {
                    displayVideo(videoId);
                }
            }
        }
    }


    /**
     * Returns the SDK's immediate boolean, or false when video is turned off; the task result
     * itself is not used.
     */
    protected boolean displayVideo(long id) {
        if (mRtSdk != null && isNeedVideo) {
            return mRtSdk.displayVideo(id, new OnTaskRet() {

                @Override
                public void onTaskRet(boolean isOk, int id, String desc) {

                }
            });
        }
        return false;
    }

    public RtSdk getRtSdk() {
        return mRtSdk;
    }

    @Override
    public ServiceType getServiceType() {
        return null;
    }

    public long getVideoActiveId() {
        return activeId;
    }

    public boolean haveVideo() {
        // True when any of the three sources is present, even if display is turned off.
        return activeId > 0 || isAsPlaying || isLodPlaying;
    }

    public boolean isAsPlaying() {
        return isAsPlaying;
    }

    public boolean isLodPlaying() {
        return isLodPlaying;
    }
    public boolean isRefreshVideo() {
        return isRefreshVideo;
    }
    /**
     * Passes this object to the SDK as the callback for the init step; onInit continues the join
     * when init succeeds.
     */
    public void joinWithLaunchCode(String domain, final String pwd) {

        mRtSdk.initWithLaunchCode(domain, pwd, this);
    }
    public void joinWithParam(String domain, final String joinParam) {

        mRtSdk.initWithParam(domain, joinParam, this);
    }

    /**
     * Clears the source state before leaving, so later callbacks do not redisplay an old id. When
     * the leave task reports ret 1 with isOk false, onRoomLeave(0) runs here, and that releases
     * the SDK.
     */
    public void leave(boolean waitingAck) {
        isAsPlaying = false;
        isLodPlaying = false;
        activeId = 0;
        isNeedVideo = true;
        mRtSdk.leave(waitingAck, new OnTaskRet() {
            @Override
            public void onTaskRet(boolean isOk, int ret, String desc) {
                if (1 == ret && !isOk) {
                    onRoomLeave(0);
                }
            }
        });
    }

    @Override
    public void onAsBegin(long width) {
        // If no user video was showing, the view starts now. Otherwise the user's stream is
        // undisplayed but activeId is kept, so onAsEnd can return to it.
        isAsPlaying = true;
        if (activeId == 0) {
            onVideoStart();
        } else {
            // displaying video
            unDisplayVideo(activeId);
        }
    }

    @Override
    public void onAsData(byte[] data, int width, int height) {
        if (isNeedVideo && isRefreshVideo && isAsPlaying) {
            // As frames carry id 0, no rotation and no ratio.
            renderVideo(0, width, height, 0, 0, data);
        }
    }

    /**
     * Falls back to lod while it plays, else to the active user's video, or ends the view when
     * there is none.
     */
    @Override
    public void onAsEnd() {
        if (isLodPlaying) {
            // lod still playing, continue display lod video
            displayVideo(9151314442816847872L);
        } else if (activeId == 0) {
            onVideoEnd();
        } else {
            //continue display active user's video
            displayVideo(activeId);
        }
        // Cleared after the display requests; displayVideo(long) does not read this flag, so the
        // requests go out either way. Frames for the restored source render only once it is false.
        isAsPlaying = false;
    }

    @Override
    public void onAsJoinConfirm(boolean success) {

    }

    @Override
    public void onAudioJoinConfirm(boolean isOk) {

    }

    @Override
    public void onAudioLevel(int volume, long userId) {

    }

    @Override
    public void onAudioMicAvailable(boolean isAvailiable) {

    }

    @Override
    public void onAudioMicClosed() {

    }

    @Override
    public void onAudioMicOpened() {

    }

    @Override
    public void onAudioSpeakerClosed() {

    }

    @Override
    public void onAudioSpeakerOpened() {

    }

    @Override
    public void onChatMode(int chatMode) {
    }

    @Override
    public void onFreeMode(boolean isFree) {

    }

    @Override
    public void onInit(boolean isOk) {
        // The audio, as, video and lod callbacks are registered before join, so events that follow
        // the join reach this object.
        if (isOk) {
            mRtSdk.setAudioCallback(this);
            mRtSdk.setAsCallBack(this);
            mRtSdk.setVideoCallBack(this);
            mRtSdk.setLodCallBack(this);
            mRtSdk.join(new OnTaskRet() {

                @Override
                public void onTaskRet(boolean isOk, int ret, String desc) {
                    GenseeLog.d("onInit join ret = " + isOk);
                }
            });
        } else {
            // Reports the failure as -1 when RtSdk.loadLibrarys() returns true and as -2
            // otherwise, with no user info.
            onRoomJoin(RtSdk.loadLibrarys()?-1:-2, null, false);
        }
    }

    @Override
    public void onLodAdd(LiveodItem info) {

    }

    @Override
    public void onLodFailed(String desc) {

    }

    @Override
    public void onLodPause(LiveodItem info) {

    }

    @Override
    public void onLodPlaying(LiveodItem info) {

    }

    @Override
    public void onLodRemove(String liveodId) {

    }

    @Override
    public void onLodSkip(LiveodItem info) {

    }

    @Override
    public void onLodStart(LiveodItem info) {

    }

    @Override
    public void onLodStop(LiveodItem info) {
    }

    @Override
    public void onLottery(byte type, String name) {
    }

    @Override
    public void onNetworkBandwidth(int upspeed, int downspeed) {

    }

    @Override
    public void onNetworkReport(byte level) {

    }

    protected void onRelease(int reason){

    }

    @Override
    public void onRoomBroadcastMsg(String broadcastMsg) {

    }

    @Override
    public void onRoomData(String msg, long remaintime) {
    }

    @Override
    public void onRoomHanddown(long userId) {
    }

    @Override
    public void onRoomHandup(long userId, String nickName) {
    }

    @Override
    public void onRoomJoin(int ret, UserInfo userInfo, boolean needUserList) {
    }

    @Override
    public void onRoomLeave(final int reason) {
    	
        // Once the release task completes, whatever its result, the subclass gets onRelease with
        // the leave reason, the view is dropped and all sources are cleared.
        mRtSdk.release(new OnTaskRet() {
			
			@Override
			public void onTaskRet(boolean success, int ret, String desc) {
				onRelease(reason);
				mVideoView = null;
				isAsPlaying = false;
		        isLodPlaying = false;
		        activeId = 0;
			}
		});
    	
        
        
    }

    @Override
    public void onRoomLock(boolean isLock) {

    }

    @Override
    public void onRoomPublish(State state) {

    }

    @Override
    public void onRoomReconnecting() {
        // Clears the sources without undisplay calls or onVideoEnd, so the subclass is not told
        // that video stopped.
        isAsPlaying = false;
        isLodPlaying = false;
        activeId = 0;
    }

    @Override
    public void onRoomRecord(State state) {

    }

    @Override
    public void onRoomRollcall(int time) {
    }

    @Override
    public void onRoomRollcallAck(long userId) {
    }

    @Override
    public void onRoomUserJoin(UserInfo userInfo) {

    }

    @Override
    public void onRoomUserLeave(UserInfo userInfo) {

    }

    @Override
    public void onRoomUserUpdate(UserInfo userInfo) {

    }

    @Override
    public void onSettingSet(String rlp, String method) {

    }

    @Override
    public String onSettingQuery(String rlp) {
        return null;
    }

    @Override
    public void onSettingSet(String rlp, int method) {

    }

    @Override
    public int onSettingQuery(String rlp, int method) {
        return 0;
    }

    @Override
    public void onVideoActived(UserInfo info, boolean isActived) {
        // A null info is ignored.
        if (info != null) {
            if (isActived) {
                // Switching from one user to another undisplays the old stream first. Example:
                // activeId 5, user 7 activated; 5 is undisplayed, activeId becomes 7 and
                // displayVideo(7) is requested.
                if (activeId != 0 && activeId != info.getId()) {
                    unDisplayVideo(activeId);
                }
                activeId = info.getId();

                displayVideo(activeId);

                // onVideoStart fires only when neither as nor lod already holds the view.
                if (!isLodPlaying && !isAsPlaying) {
                    onVideoStart();
                }
            } else {
                videoUnActived(info.getId());
            }
        }
    }

    @Override
    public void onVideoCameraAvailiable(boolean isAvailiable) {

    }

    @Override
    public void onVideoCameraClosed() {

    }

    @Override
    public void onVideoCameraOpened() {

    }

    @Override
    public void onVideoDataRender(long userId, int w, int h, int rotation, float ratio, byte[] data) {
        // While as plays every user frame is dropped. While lod plays, only frames with the lod id
        // pass; otherwise only frames from activeId pass. Example: activeId 7 with no lod; a frame
        // from user 9 is dropped.
        if (!isAsPlaying && isNeedVideo) {
            if (isLodPlaying) {
                // lod displayed
                if (9151314442816847872L == userId && isRefreshVideo) {
                    renderVideo(userId, w, h, rotation, ratio, data);
                }
            } else if (activeId == userId && isRefreshVideo) {
                // 忽略非当前activeId的video
                renderVideo(userId, w, h, rotation, ratio, data);
            }
        }
    }

    @Override
    public void onVideoDisplay(UserInfo curShareUser) {

    }

    protected abstract void onVideoEnd();

    @Override
    public void onVideoJoin(UserInfo info) {
        if (info != null) {
            long id = info.getId();
            // Only the lod id is handled; other joining users are ignored here.
            if (9151314442816847872L == id) {
                if (!isLodPlaying) {
                    isLodPlaying = true;
                }
                // The active user's stream is undisplayed but activeId is kept, so onVideoLeave
                // for lod can return to it.
                if (activeId > 0) {
                    // displaying video
                    unDisplayVideo(activeId);
                } else {
                    onVideoStart();
                }

                displayVideo(id);
            }
        }
    }

    @Override
    public void onVideoJoinConfirm(boolean success) {
    }

    @Override
    public void onVideoLeave(long userId) {
        // When lod leaves, the view falls back to the active user or ends; any other id goes
        // through videoUnActived.
        if (9151314442816847872L == userId) {
            unDisplayVideo(userId);
            isLodPlaying = false;
            if (activeId > 0) {
                // continue to display video
                displayVideo(activeId);
            } else {
                onVideoEnd();
            }

        } else {
            videoUnActived(userId);
        }
    }

    protected abstract void onVideoStart();

    @Override
    public void onVideoUndisplay(long id) {
    }

    public void setDocView(GSDocView docView) {
        mRtSdk.setDocView(docView);
    }

    public void setGSDocViewGx(GSDocViewGx panel) {
        mRtSdk.setGSDocViewGx(panel);
    }


    public void setRefreshVideo(boolean refreshVideo) {
        // Gates only frame rendering; SDK display requests are unaffected.
        isRefreshVideo = refreshVideo;
    }

    public void setVideoView(GSVideoView videoView) {
        mVideoView = videoView;
    }

    public void unDisplayVideo() {
        // Turning isNeedVideo off stops frames and blocks displayVideo(long) until displayVideo()
        // or leave sets it again.
        isNeedVideo = false;
        if (isAsPlaying) {
            // 屏蔽视频显示
            onVideoUndisplay(-1);
        } else if (isLodPlaying) {
            unDisplayVideo(9151314442816847872L);
        } else {
            long videoId = activeId;
            if (videoId > 0) {
                unDisplayVideo(videoId);
            }
        }
    }

    /**
     * Like displayVideo(long), but it does not check isNeedVideo, so undisplay requests still go
     * out after video is turned off.
     */
    protected boolean unDisplayVideo(long id) {
        if (mRtSdk != null) {
            return mRtSdk.unDisplayVideo(id, new OnTaskRet() {

                @Override
                public void onTaskRet(boolean isOk, int id, String desc) {

                }
            });
        }
        return false;
    }
}
