/*
 * Bridges the native video engine and the Android camera. The engine asks for the camera count and
 * camera names, starts and stops capture, and pushes video events, which are forwarded to an
 * optional IVideoCallBack. getDeviceName records each camera name it builds, and startCaptureVideo
 * will not start until that list is non-empty. Between a successful startCaptureVideo and
 * stopCaptureVideo, videoHandle is non-zero and sendVideoData copies frames to the native
 * onVideoData. Outside that window, frames are rejected with -1.
 */
package com.gensee.video;

import android.hardware.Camera;

import com.gensee.callback.IVideoCallBack;
import com.gensee.room.AbsModule;
import com.gensee.routine.IRTEvent;
import com.gensee.routine.UserInfo;
import com.gensee.utils.GenseeLog;
import com.gensee.view.ILocalVideoView;
import com.gensee.view.LocalTextureVideoView;
import com.gensee.view.LocalVideoView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class AbsVideoBase extends AbsModule implements IRTEvent.IVideoEvent {
	private static final String TAG = "AbsVideoBase";
	/**
	 * Native send handle. Zero means there is no capture session, and sendData and sendVideoData
	 * drop frames while it is zero.
	 */
	private long videoHandle = 0;
	/**
	 * Camera names built by getDeviceName, without duplicates; the list is created on the first
	 * call.
	 */
	private List<String> cameras = null;
	protected long localUserId;
	protected boolean isLodPlaying = false;
	private ILocalVideoView mLocalVideoView;
	protected IVideoCallBack mVideoCallback;
	/**
	 * Reused copy target for outgoing frames, reallocated only when the frame size changes.
	 */
	private byte[] videoTmpBuffer;

	private native int onVideoData(long nHandle, byte[] data, int w, int h,
			int fmt, int bpp, int transform);

	private int sendData(byte[] data, VideoParam videoParam) {
		if (videoHandle != 0) {
			// A 1200-byte frame arriving after 1000-byte frames causes a reallocation; frames of
			// equal size reuse the buffer.
			if (videoTmpBuffer == null || videoTmpBuffer.length != data.length) {
				videoTmpBuffer = new byte[data.length];
			}
			GenseeLog.v(TAG, "sendData len = " + data.length);
			// The native call receives this copy, not the caller's array.
			System.arraycopy(data, 0, videoTmpBuffer, 0, data.length);
			return onVideoData(videoHandle, videoTmpBuffer, videoParam.width,
					videoParam.height, videoParam.fmt, videoParam.bitCount,
					videoParam.rotate);
		}

		// Returns 0 here, whereas sendVideoData returns -1 for the same condition.
		return 0;
	}

	@Override
	public String getDeviceName(int index) {
		GenseeLog.d(TAG, "getDeviceName index = " + index);
		String camerName = null;
		int facing;
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(index, info);
		facing = info.facing;
		// Facing 0 is Camera.CameraInfo.CAMERA_FACING_BACK, and any other value is treated as
		// front; index 1 facing front at orientation 270 yields Camera_1_Facing front, Orientation
		// 270.
		if (facing == 0) {
			camerName = "Camera_" + index + "_Facing back, Orientation "
					+ (info.orientation);
		} else {
			camerName = "Camera_" + index + "_Facing front, Orientation "
					+ (info.orientation);
		}
		if (cameras == null) {
			cameras = new ArrayList<String>();
		}

		// Repeated queries for the same camera add no duplicate, so the list keeps the order of
		// first queries.
		if (!cameras.contains(camerName)) {
			cameras.add(camerName);
		}

		return camerName;
	}

	@Override
	public int getNumberOfCameras() {
		GenseeLog.d(TAG, "NumberOfCaptureDevices");
		return Camera.getNumberOfCameras();
	}

	@Override
	public void onVideoActived(UserInfo user, boolean bActived) {
		GenseeLog.d(TAG, "onVideoActived user = " + user + " bActived = "
				+ bActived);
		if (mVideoCallback != null) {
			mVideoCallback.onVideoActived(user, bActived);
		}
	}

	@Override
	public void onVideoCameraAvailiable(boolean bAvailiable) {
		GenseeLog.d(TAG, "onVideoCameraAvailiable isAvailiable = " + bAvailiable);
		
		if (mVideoCallback != null) {
			mVideoCallback.onVideoCameraAvailiable(bAvailiable);
		}
	}

	@Override
	public void onVideoCameraClosed() {
		GenseeLog.d(TAG, "onVideoCameraClosed");

		if (mVideoCallback != null) {
			mVideoCallback.onVideoCameraClosed();
		}
	}

	private long nStartTime = 0;

	@Override
	public void onVideoData4Render(long nUserID, int width, int height,
			int fmt, float pixel, byte[] data, int len) {
		long nTime = Calendar.getInstance().getTimeInMillis();
		// nStartTime is reset on every frame, so this logs only after a gap of more than one
		// second since the previous frame.
		if (nTime - nStartTime > 1000) {
			GenseeLog.d(TAG, "onVideoData4Render userId = " + nUserID
					+ " len = " + len);
		}
		nStartTime = nTime;

		if (mVideoCallback != null) {
			mVideoCallback.onVideoDataRender(nUserID, width, height, fmt,
					pixel, data);
		}
	}

	@Override
	public void onVideoDisplay(UserInfo user) {
		GenseeLog.d("onVideoDisplay user = " + user);

		if (mVideoCallback != null) {
			mVideoCallback.onVideoDisplay(user);
		}
	}

	@Override
	public void onVideoJoinConfirm(boolean bConfirm) {
		GenseeLog.d(TAG, "onVideoJoinConfirm isOk = " + bConfirm);

		if (mVideoCallback != null) {
			mVideoCallback.onVideoJoinConfirm(bConfirm);
		}
	}

	@Override
	public void onVideoSyncDisplay(boolean bAutoSync, long[] userIds) {
		// Only logged; no callback is told about sync display changes.
		GenseeLog.d(TAG, "onVideoSyncDisplay bAutoSync = " + bAutoSync);
	}

	@Override
	public void onVideoUndisplay(long nUserID) {
		GenseeLog.d(TAG, "onVideoUndisplay userId = " + nUserID);
		if (mVideoCallback != null) {
			mVideoCallback.onVideoUndisplay(nUserID);
		}
	}

	public int sendVideoData(byte[] data, VideoParam videoParam) {
		if (videoHandle == 0) {
			// No capture session is active.
			return -1;
		}

		return sendData(data, videoParam);
	}

	public void setLocalVideoView(ILocalVideoView view) {
		mLocalVideoView = view;
	}

	public void setVideoCallBack(IVideoCallBack callback) {
		this.mVideoCallback = callback;
	}

	@Override
	public boolean startCaptureVideo(long sendHandle, String uniq, int width,
			int height, int frameRate) {
		boolean bResult = false;

		GenseeLog.d(TAG, "StartCaptureVideo sendHandle " + sendHandle
				+ " uniq = " + uniq + " width = " + width + " height = "
				+ height + " fps = " + frameRate);

		// getDeviceName must have been called first; otherwise capture never starts and
		// videoHandle keeps its previous value.
		if (cameras == null || cameras.size() == 0) {
			return bResult;
		}

		if (uniq == null || "".equals(uniq)) {
			return bResult;
		}

		// Set only after both checks pass; from here on, sendVideoData forwards frames to the
		// native side.
		videoHandle = sendHandle;

		// A front-facing camera is preferred over the camera matching the requested name
		String temp = null;
		int frontIndex = -1;
		int nameIndex = -1;
		for (int i = 0; i < cameras.size(); i++) {
			temp = cameras.get(i);
			if (temp == null || "".equals(temp)) {
				continue;
			}

			// The break ends the scan at the first front camera, so uniq is only compared against
			// entries before it.
			if (temp.contains("_Facing front, Orientation ")) {
				frontIndex = i;
				break;
			}

			if (temp.equals(uniq)) {
				nameIndex = i;
			}
		}

		// If neither kind of camera is found, cameraIndex is -1; for example, cameras [back at 0,
		// front at 1] give index 1 whatever uniq is.
		VideoParam videoParam = new VideoParam(width, height, frameRate,
				frontIndex != -1 ? frontIndex : nameIndex);
		if (mLocalVideoView != null) {
			mLocalVideoView.open(videoParam);
		} else {
			GenseeLog.w(TAG, "LocalVideoView is null");
		}
		// Returns true even when no view is set and nothing is opened.
		return true;
	}

	@Override
	public boolean stopCaptureVideo() {
		GenseeLog.d(TAG, "stopCaptureVideo");

		// Cleared before the view is closed, so later sendVideoData calls return -1.
		videoHandle = 0;
		if (mLocalVideoView != null) {
			// Only these two concrete view types are closed; other ILocalVideoView implementations
			// are left open.
			if (mLocalVideoView instanceof LocalVideoView) {
				((LocalVideoView) mLocalVideoView).close();
			} else if (mLocalVideoView instanceof LocalTextureVideoView) {
				((LocalTextureVideoView) mLocalVideoView).close();
			}
		}
		return true;
	}
}
