/*
 * Stand-in for the live-classroom vendor's event interfaces (its library is not served): the events
 * the native core raises on the heartbeat thread, as the in-tree modules implement them.
 */
package com.gensee.routine;

import android.content.Context;

import com.gensee.card.Card;
import com.gensee.qa.QaQuestion;
import com.gensee.vote.VoteGroup;

public interface IRTEvent {

    interface IRoomEvent {
        /** Join result codes: the codes themselves travel as plain ints. */
        interface JoinResult {
        }

        /** Leave reason codes: the codes themselves travel as plain ints. */
        interface LeaveReason {
        }

        void OnInit(boolean isok);
        void OnLottery(byte type, String sUserlist);
        void OnNetworkBandwidth(int nBandwidthIn, int nBandwidthOut);
        void OnNetworkReport(byte level);
        void OnRoomBroadcastMsg(String desc);
        void OnRoomData(String key, long val);
        void OnRoomHanddown(long userId);
        void OnRoomHandup(long userId, String desc);
        void OnRoomJoin(int ret, long userId, boolean failover);
        void OnRoomLeave(int ret);
        void OnRoomLock(boolean locked);
        void OnRoomPublish(State state);
        void OnRoomRecord(State state);
        void OnRoomRollcall(int time);
        void OnRoomRollcallAck(long userId);
        void OnRoomSendLog();
        void OnRoomUserJoin(UserInfo userInfo);
        void OnRoomUserLeave(long userId);
        void OnRoomUserUpdate(UserInfo userInfo, int udpateDataType);
        int OnSettingQuery(String key, int defVal);
        String OnSettingQuery(String key);
        boolean OnSettingSet(String key, int val);
        boolean OnSettingSet(String key, String val);
        void OnUpgradeNotify(String desc);
        void OnRoomPushUserList2WebChange(boolean pushUserList2Web);
        void OnRoomWebLayoutChange(int webLayoutType);
        void OnRoomPushUserQuantity2WebChange(boolean pushUserQuantity);
        void OnRoomReconnecting();
    }

    interface IAsEvent {
        void onAsJoinConfirm(boolean bRet);
        void onAsBegin(long userid);
        void onAsData(byte[] buf, int rate, int flag);
        void onAsEnd();
        boolean isAsPlaying();
    }

    interface IAudioEvent {
        void onAudioJoinConfirm(boolean ok);
        void onAudioMicAvailable(boolean isAvailable);
        void onAudioMicClosed();
        void onAudioMicLevel(short level);
        void onAudioMicOpened();
        void onAudioMicVolume(short vol);
        void onAudioSpeakerAvailable(boolean isAvailable);
        void onAudioSpeakerClosed();
        void onAudioSpeakerLevel(short level);
        void onAudioSpeakerLevel(short level, long userId);
        void onAudioSpeakerOpened();
        void onAudioSpeakerVolume(short vol);
        void onAudioStreamPlayStatus(int status);
        Context onGetContext();
    }

    interface IChatEvent {
        void OnChatEmotionIconUpdate(String emotionUrl);
        void OnChatJoinConfirm(boolean joinConfirmed);
        void OnChatMyselfEnable(boolean enable);
        void OnChatWithPanelist(UserInfo panelistUserInfo, String msg, String rich);
        void OnChatWithPersion(UserInfo userInfo, String msg, String rich);
        void OnChatWithPublic(UserInfo userInfo, String msg, String rich);
    }

    interface ILodEvent {
        void onLodFailed(String id);
        void onLodJoinConfirm(boolean ret);
        void onLodPause(LiveodItem liveodItem);
        void onLodPlaying(LiveodItem liveodItem);
        void onLodResourceAdd(LiveodItem liveodItem);
        void onLodResourceRemove(String id);
        void onLodSkip(LiveodItem liveodItem);
        void onLodStart(LiveodItem liveodItem);
        void onLodStop(LiveodItem liveodItem);
    }

    interface IQaEvent {
        void onQaJoinConfirm(int isOk);
        void OnQaQuestion(QaQuestion question, int actionType);
        void OnQaSettingUpdate(boolean autoDispatch, boolean autoPublishQuestion, boolean isQaEnable);
    }

    interface IVideoEvent {
        String getDeviceName(int index);
        int getNumberOfCameras();
        void onVideoActived(UserInfo user, boolean bActived);
        void onVideoCameraAvailiable(boolean bAvailiable);
        void onVideoCameraClosed();
        void onVideoData4Render(long nUserID, int width, int height, int fmt, float pixel, byte[] data, int len);
        void onVideoDisplay(UserInfo user);
        void onVideoJoinConfirm(boolean bConfirm);
        void onVideoSyncDisplay(boolean bAutoSync, long[] userIds);
        void onVideoUndisplay(long nUserID);
        boolean startCaptureVideo(long sendHandle, String uniq, int width, int height, int frameRate);
        boolean stopCaptureVideo();
        void onVideoCameraOpened();
        void onVideoJoin(UserInfo user);
        void onVideoLeave(long nUserID);
    }

    interface IVoteEvent {
        void OnVoteAdd(VoteGroup group, long optUser);
        void OnVoteDeadline(VoteGroup group, long optUser);
        void OnVoteDel(VoteGroup group, long optUser);
        void OnVoteJoinConfirm(boolean bRet);
        void OnVotePostUrl(String strUrl, long optUser);
        void OnVotePublish(VoteGroup group, long optUser);
        void OnVotePublishResult(VoteGroup group, long optUser);
        void OnVoteSubmit(VoteGroup group, long optUser);
        void onCardEnd();
        void onCardPublish(Card card);
        void onCardResultPublish(int cid, int nTotal, int[] nCount, int[] errOption);
        void onCardSubmit(long userId, int[] nOptionIds);
    }

    interface IDocEvent {
    }

    interface IFtEvent {
    }

    interface IQAState {
    }
}
