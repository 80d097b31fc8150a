/*
 * TextureView implementation of ILocalVideoView that hands all camera work to its own
 * VideoCapture. The surface-texture callbacks keep mHolder in step with the texture's life. When
 * the texture becomes available, the view registers itself as the capture callback and reopens the
 * camera if a preview was starting or running. When the texture is destroyed, the view releases
 * the camera and clears the holder. open records the label and posts an opener, so the camera
 * starts asynchronously.
 */
package com.gensee.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.TextureView;

import com.gensee.utils.GenseeLog;

import java.io.IOException;

public class LocalTextureVideoView  extends TextureView implements
        TextureView.SurfaceTextureListener, ILocalVideoView,
        VideoCapture.OnCaptureCallBack {
    private final static String TAG = "LocalTextureVideoView";

    /**
     * Non-null only between onSurfaceTextureAvailable and onSurfaceTextureDestroyed;
     * isHolderCreated and onSetPreviewHolder both depend on it.
     */
    private SurfaceTexture mHolder;
    /**
     * Package-private so LocalTextureVideoCameraOpener can call cameraOpen on it.
     */
    VideoCapture capture = new VideoCapture();

    public LocalTextureVideoView(Context context) {
        this(context, null);
    }

    public LocalTextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    @Override
    public boolean close() {
        return capture.close();
    }

    @Override
    public void doCameraSwitch() {
        capture.doCameraSwitch();
    }

    @Override
    public Camera getCamera() {
        return capture.getCamera();
    }

    @Override
    public boolean isCameraSwitchEnable() {
        return capture.isCameraSwitchEnable();
    }

    @Override
    public boolean isHolderCreated() {
        return mHolder != null;
    }

    @Override
    public boolean onSetPreviewHolder(Camera camera) throws IOException {
        // Returns false without touching the camera when either the camera or the texture is
        // missing, for example when capture starts before the texture exists.
        if (camera != null && mHolder != null) {
            camera.setPreviewTexture(mHolder);
            return true;
        }

        return false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The capture can reach onSetPreviewHolder only after this registration, which happens
        // once a texture exists.
        capture.setOnCaptureCallBack(this);

        mHolder = surface;
        GenseeLog.i("videocapture onSurfaceTextureAvailable capture.isPreviewing() = " + capture.isPreviewing());
        // Covers the case where open ran before the texture existed: the capture is already
        // starting or previewing, so it resumes now that a surface is present.
        if (capture.isBeginingPreviewing() || capture.isPreviewing()
        ) {
            capture.doCameraOpen();
        }
        GenseeLog.d(TAG, "onSurfaceTextureAvailable ");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The camera is released before mHolder is cleared. Returning true lets TextureView
        // release the SurfaceTexture itself.
        capture.releaseCamera();
            mHolder = null;
        GenseeLog.d(TAG, "onSurfaceTextureDestroyed ");
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        GenseeLog.d(TAG, "onSurfaceTextureSizeChanged ");
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public boolean open(Object labelParam) {
        capture.open(labelParam);
        // The camera opens later, when the posted runnable runs, so the false returned here says
        // nothing about success.
        post(new LocalTextureVideoCameraOpener(this));
        return false;
    }

    @Override
    public void setOnCameraInfoListener(OnCameraInfoListener listener) {
        capture.setOnCameraInfoListener(listener);
    }

    @Override
    public void setOnCameraPermissionListener(OnCameraPermissionListener listener) {
        capture.setOnCameraPermissionListener(listener);
    }

    @Override
    public void setOrientation(int orien) {
        capture.setOrientation(orien);
    }
}
