/*
 * Contract for a local camera preview view. It opens and closes capture, exposes the camera and
 * whether a preview surface exists, and switches cameras. It also takes the screen orientation and
 * registers listeners for camera info and for missing camera permission.
 */
package com.gensee.view;

import android.hardware.Camera;

public interface ILocalVideoView {
    void setOnCameraInfoListener(OnCameraInfoListener listener);

    interface OnCameraInfoListener {
        /**
         * 得到当前摄像头信息
         *
         * @param orientation
         */
        void onCameraInfo(Camera camera, Camera.CameraInfo info, int orientation);

    }

    interface OnCameraPermissionListener {
        /**
         * 没有权限回调
         */
        void onCameraPermission();
    }

    /**
     * 打开本地视频
     *
     * @param labelParam
     */
    boolean open(Object labelParam);

    /**
     * 关闭本地视频
     */
    boolean close();

    Camera getCamera();

    /**
     * In both implementations shown, this is true only while the view holds a live preview
     * surface.
     */
    boolean isHolderCreated();

    void setOnCameraPermissionListener(OnCameraPermissionListener listener);

    /**
     * 输入屏幕方向
     *
     * @param orien
     */
    void setOrientation(int orien);

    /**
     * 切换摄像头
     */
    void doCameraSwitch();

    boolean isCameraSwitchEnable();
}
