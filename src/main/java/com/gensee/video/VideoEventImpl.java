/*
 * Concrete video module that logs the camera-opened, join and leave events and passes each one to
 * the callback when one is set. It adds these to the forwarding already done by AbsVideoBase and
 * supplies the module's log tag.
 */
package com.gensee.video;

import com.gensee.routine.UserInfo;
import com.gensee.utils.RTLog;

public class VideoEventImpl extends AbsVideoBase {
	private static final String TAG = "VideoEventImpl";

	@Override
	protected String onGetLogTag() {
		return TAG;
	}

	@Override
	public void onVideoCameraOpened() {
		RTLog.d(TAG, "onVideoCameraOpened");

		if (mVideoCallback != null) {
			mVideoCallback.onVideoCameraOpened();
		}
	}

	@Override
	public void onVideoJoin(UserInfo user) {
		RTLog.d(TAG, "onVideoJoin user = " + user);
		if (mVideoCallback != null) {
			mVideoCallback.onVideoJoin(user);
		}
	}

	@Override
	public void onVideoLeave(long nUserID) {
		RTLog.d(TAG, "onVideoLeave userId = " + nUserID);
		if (mVideoCallback != null) {
			mVideoCallback.onVideoLeave(nUserID);
		}
	}

	public void setLocalIndication(IVideoIndication callback) {
	}

	@Override
	public void release() {
		super.release();
	}

}
