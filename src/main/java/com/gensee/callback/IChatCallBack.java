/*
 * Declares the chat event receiver and the integer chat-mode codes. Values 0 to 3 select deny,
 * allow all, public only or private only. Values 100 and 101 disable or enable attendee private
 * chat.
 */
package com.gensee.callback;

import com.gensee.routine.UserInfo;

public interface IChatCallBack {
	public static final int CHAT_MODE_DENY = 0;
	public static final int CHAT_MODE_ALLOW_ALL = 1;
	public static final int CHAT_MODE_ALLOW_PUBLIC = 2;
	public static final int CHAT_MODE_ALLOW_PRIVATE = 3;
	public static final int CHAT_DISABLE_ATTENDEE_PRIVATE = 100;
	public static final int CHAT_ENABLE_ATTENDEE_PRIVATE = 101;

	void onChatJoinConfirm(boolean ok);

	void onChatToPersion(long userId, String name, String content);

	void onChatWithPersion(UserInfo sender, String name, String content);

	void onChatWithPublic(UserInfo sender, String name, String content);

	void onChatEnable(boolean enable);
}
