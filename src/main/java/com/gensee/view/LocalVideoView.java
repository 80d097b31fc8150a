/*
 * SurfaceView implementation of ILocalVideoView that hands camera work to its own VideoCapture.
 * The SurfaceHolder callbacks drive the lifecycle. On creation the view registers as the capture
 * callback, stores the holder and reinitialises the camera if a preview was running. On change it
 * re-previews when a camera exists and otherwise only stores the holder. On destruction it
 * releases the camera, unregisters itself and clears the holder. open posts
 * LocalVideoCameraOpener, so the camera opens later on the view's queue.
 */
package com.gensee.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.gensee.utils.GenseeLog;

import java.io.IOException;

public class LocalVideoView extends SurfaceView implements
		SurfaceHolder.Callback, ILocalVideoView, VideoCapture.OnCaptureCallBack {
	private final static String TAG = "LocalVideoHolder";

	private SurfaceHolder mHolder;
	/**
	 * Package-private so LocalVideoCameraOpener can call cameraOpen on it.
	 */
	VideoCapture capture = new VideoCapture();

	public LocalVideoView(Context context) {
		this(context, null);
	}

	public LocalVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LocalVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		SurfaceHolder sh = getHolder();
		// This surface type is deprecated and ignored on newer Android, but older versions require
		// it for camera preview.
		sh.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		sh.addCallback(this);
	}

	public boolean isHolderCreated()
	{
		return mHolder != null;
	}
	/**
	 * Attaches the camera preview to the stored holder. It returns false, doing nothing, while
	 * either the camera or the holder is missing.
	 */
	public boolean onSetPreviewHolder(Camera camera) throws IOException {
		if (camera != null && mHolder != null) {
			camera.setPreviewDisplay(mHolder);
			return true;
		}

		return false;
	}

	public boolean open(Object labelParam) {
		capture.open(labelParam);
		post(new LocalVideoCameraOpener(this));
		return false;
	}

	public boolean close() {
		return capture.close();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// With a camera already open, the preview restarts so it adapts to the new surface format
		// or size. Without one, only the holder is remembered for a later open.
		if (capture.getCamera()!= null) {
			capture.rePreView();
		} else {
			mHolder = holder;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		capture.setOnCaptureCallBack(this);
		mHolder = holder;
		if (capture.isPreviewing()) {
			capture.initCamera();
		}
		GenseeLog.d(TAG, "surfaceCreated ");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		capture.releaseCamera();
		// The callback is cleared together with the holder, so the capture cannot reach this view
		// while no surface exists.
		capture.setOnCaptureCallBack(null);
		mHolder = null;
		GenseeLog.d(TAG, "surfaceDestroyed ");
	}

	public Camera getCamera() {
		return capture.getCamera();
	}

	@Override
	public void setOrientation(int orien) {
		capture.setOrientation(orien);
	}

	public void setOnCameraInfoListener(OnCameraInfoListener listener)
	{
		capture.setOnCameraInfoListener(listener);
	}

	public void setOnCameraPermissionListener(OnCameraPermissionListener listener)
	{
		capture.setOnCameraPermissionListener(listener);
	}

	@Override
    public boolean isCameraSwitchEnable() {
        return capture.isCameraSwitchEnable();
    }

    @Override
	public void doCameraSwitch() {
    	capture.doCameraSwitch();
	}
}
