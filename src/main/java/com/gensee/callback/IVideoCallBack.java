/*
 * Receiver for video events: join and local camera state, then per-user activation, join, display
 * and leave. onVideoDataRender delivers one user's raw YUV frame together with its width, height,
 * orientation and zoom.
 */
package com.gensee.callback;

import com.gensee.routine.UserInfo;

public interface IVideoCallBack {
	void onVideoJoinConfirm(boolean ok);

	void onVideoCameraAvailiable(boolean isAvailable);

	void onVideoActived(UserInfo userInfo, boolean isActived);

	void onVideoJoin(UserInfo userInfo);

	void onVideoDisplay(UserInfo userInfo);

	void onVideoUndisplay(long userId);

	void onVideoLeave(long userId);

	void onVideoCameraOpened();

	void onVideoCameraClosed();

	void onVideoDataRender(long userId, int width, int height, int orientation, float zoom,
			byte[] yuvData);
}
