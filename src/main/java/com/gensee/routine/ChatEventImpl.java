/*
 * Passes chat events from the routine layer to an IChatCallBack, and sends chat messages through
 * getRoutine(). Each incoming event is logged first. If a callback is set, a Runnable posted with
 * postPool then calls it; otherwise the event is dropped after logging. When rich text is empty,
 * the plain message takes its place. A successful public send echoes the message through
 * OnChatWithPublic, a successful private send calls onChatToPersion directly, and the caller's
 * taskRet gets the result after either.
 */
package com.gensee.routine;

import com.gensee.callback.IChatCallBack;
import com.gensee.room.AbsModule;
import com.gensee.taskret.OnTaskRet;
import com.gensee.user.UserManager;
import com.gensee.utils.RTLog;
import com.gensee.utils.StringUtil;

public class ChatEventImpl extends AbsModule implements IRTEvent.IChatEvent {

    private static final String TAG = ChatEventImpl.class.getSimpleName();

    /**
     * Read once per incoming event when it is posted, but read at completion time by the send
     * methods.
     */
    IChatCallBack chatCallBack;

    @Override
    public void OnChatEmotionIconUpdate(String emotionUrl) {
        RTLog.d(TAG, "OnChatEmotionIconUpdate iconUrl = " + emotionUrl);
    }

    @Override
    public void OnChatJoinConfirm(final boolean joinConfirmed) {
        RTLog.d(TAG, "OnChatJoinConfirm " + joinConfirmed);
        // The callback is read once when the event is posted and that reference is used inside
        // run, so setChatCallBack(null) in between does not reach run.
        final IChatCallBack callBack = chatCallBack;
        if (callBack != null) {
            postPool(new Runnable() {

                @Override
                public void run() {
                    callBack.onChatJoinConfirm(joinConfirmed);
                }
            });
        }
    }

    @Override
    public void OnChatMyselfEnable(final boolean enable) {
        RTLog.d(TAG, "OnChatEnable " + enable);
        final IChatCallBack callBack = chatCallBack;
        if (callBack != null) {
            postPool(new Runnable() {

                @Override
                public void run() {
                    callBack.onChatEnable(enable);
                }
            });
        }
    }

    /**
     * Logged only; this event is not passed on to the callback.
     */
    @Override
    public void OnChatWithPanelist(UserInfo panelistUserInfo, String msg,
                                   String rich) {
        RTLog.d(TAG,
                "OnChatWithPanelist " + panelistUserInfo.getName() + " : "
                        + msg);
    }

    @Override
    public void OnChatWithPersion(final UserInfo userInfo,
                                  final String msg, final String rich) {
        RTLog.d(TAG,
                "OnChatWithPersion " + userInfo.getName() +
                        " : msg = "+ msg +" rich = "+ rich);
        final IChatCallBack callBack = chatCallBack;
        if (callBack != null) {
            postPool(new Runnable() {

                @Override
                public void run() {
                    // An empty rich falls back to msg. Example: msg "hi" and rich "" reach the
                    // callback as "hi" and "hi".
                    callBack.onChatWithPersion(userInfo, msg,
                            StringUtil.isEmpty(rich) ? msg : rich);
                }
            });
        }
    }

    @Override
    public void OnChatWithPublic(final UserInfo userInfo,
                                 final String msg, final String rich) {
        RTLog.d(TAG,
                "OnChatWithPublic " + userInfo.getName() + " : msg = "
                        + msg + "  rich :" + rich);
        final IChatCallBack callBack = chatCallBack;
        if (callBack != null) {
            postPool(new Runnable() {

                @Override
                public void run() {
                    callBack.onChatWithPublic(userInfo, msg,
                            StringUtil.isEmpty(rich) ? msg : rich);
                }
            });
        }
    }

    @Override
    protected String onGetLogTag() {
        return TAG;
    }

    /**
     * 私聊消息
     *
     * @param receiveUserId
     * @param text
     * @param rich
     */
    public void chatWithPersion(final long receiveUserId, final String text,
                                final String rich, final OnTaskRet taskRet) {
        // The routine takes the receiver id last. On success, the callback is called on the
        // completion thread rather than through postPool, and the caller's taskRet runs after it.
        getRoutine().chatWithPersion(text, rich, receiveUserId, new OnTaskRet() {

            @Override
            public void onTaskRet(boolean isOk, int id, String desc) {
                if (isOk && chatCallBack != null) {
                    chatCallBack.onChatToPersion(receiveUserId, text, rich);
                }
                if (null != taskRet) {
                    taskRet.onTaskRet(isOk, id, desc);
                }
            }
        });
    }

    /**
     * 公共聊天消息
     *
     * @param text
     * @param rich
     */
    public void chatWithPublic(final String text, final String rich, final OnTaskRet taskRet) {
        getRoutine().chatWithPublic(text, rich, new OnTaskRet() {

            @Override
            public void onTaskRet(boolean isOk, int id, String desc) {
                // The echo goes through OnChatWithPublic, so it reaches the callback through the
                // pool like a received message, using the current user's info from UserManager.
                if (isOk) {
                    // 调用OnChatWithPublic模拟服务器下发自己发送的消息
                    OnChatWithPublic(UserManager.getIns().getMyUserInfo(), text, rich);
                }
                if (null != taskRet) {
                    taskRet.onTaskRet(isOk, id, desc);
                }
            }
        });
    }

    /**
     * A new value affects only later events; Runnables already posted keep the callback they
     * captured.
     */
    public void setChatCallBack(IChatCallBack chatCallBack) {
        this.chatCallBack = chatCallBack;
    }
}
