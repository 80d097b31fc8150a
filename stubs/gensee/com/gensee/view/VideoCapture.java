/*
 * Stand-in for the live-classroom vendor's camera capture (its library is not served). open takes
 * the VideoParam of the capture; the camera opens when its view asks, previews into the surface the
 * view gives through OnCaptureCallBack, and each preview frame is sent to the room's video module.
 */
package com.gensee.view;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import com.gensee.room.RTRoom;
import com.gensee.utils.GenseeLog;
import com.gensee.video.AbsVideoBase;
import com.gensee.video.VideoParam;

import java.io.IOException;

public class VideoCapture implements Camera.PreviewCallback {

    private static final String TAG = "VideoCapture";

    public interface OnCaptureCallBack {
        boolean onSetPreviewHolder(Camera camera) throws IOException;
    }

    private VideoParam param = new VideoParam();
    private Camera camera;
    private int cameraId;
    private int orientation;
    private boolean beginPreview;
    private boolean previewing;
    private OnCaptureCallBack captureCallBack;
    private ILocalVideoView.OnCameraInfoListener cameraInfoListener;
    private ILocalVideoView.OnCameraPermissionListener cameraPermissionListener;

    public void open(Object labelParam) {
        if (labelParam instanceof VideoParam) {
            param = (VideoParam) labelParam;
            cameraId = Math.max(param.cameraIndex, 0);
        }
        beginPreview = true;
    }

    public void cameraOpen() {
        doCameraOpen();
    }

    public void doCameraOpen() {
        if (camera == null) {
            try {
                camera = Camera.open(cameraId);
            } catch (RuntimeException e) {
                GenseeLog.w(TAG, e);
                beginPreview = false;
                if (cameraPermissionListener != null) {
                    cameraPermissionListener.onCameraPermission();
                }
                return;
            }
        }
        beginPreview = false;
        previewing = true;
        initCamera();
    }

    public void initCamera() {
        if (camera == null) {
            doCameraOpen();
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotate = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (info.orientation + orientation) % 360 : (info.orientation - orientation + 360) % 360;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);
        Camera.Size size = camera.getParameters().getPreviewSize();
        param.width = size.width;
        param.height = size.height;
        param.fmt = ImageFormat.NV21;
        param.bitCount = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
        param.rotate = rotate;
        if (cameraInfoListener != null) {
            cameraInfoListener.onCameraInfo(camera, info, orientation);
        }
        try {
            if (captureCallBack != null && captureCallBack.onSetPreviewHolder(camera)) {
                camera.setPreviewCallback(this);
                camera.startPreview();
            }
        } catch (IOException e) {
            GenseeLog.w(TAG, e);
        }
    }

    public void rePreView() {
        if (camera != null) {
            camera.stopPreview();
            initCamera();
        }
    }

    public boolean close() {
        beginPreview = false;
        previewing = false;
        releaseCamera();
        return true;
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public boolean isCameraSwitchEnable() {
        return Camera.getNumberOfCameras() > 1;
    }

    public void doCameraSwitch() {
        if (isCameraSwitchEnable()) {
            cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
            releaseCamera();
            doCameraOpen();
        }
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isBeginingPreviewing() {
        return beginPreview;
    }

    public void setOnCaptureCallBack(OnCaptureCallBack callBack) {
        this.captureCallBack = callBack;
    }

    public void setOnCameraInfoListener(ILocalVideoView.OnCameraInfoListener listener) {
        this.cameraInfoListener = listener;
    }

    public void setOnCameraPermissionListener(ILocalVideoView.OnCameraPermissionListener listener) {
        this.cameraPermissionListener = listener;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (camera != null) {
            rePreView();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        ((AbsVideoBase) RTRoom.getIns().getVideoEvent()).sendVideoData(data, param);
    }
}
