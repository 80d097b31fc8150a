/*
 * Single-value enum used as a singleton; its one method tells whether a window currently has the
 * fullscreen flag in its layout attributes.
 */
package com.nd.up91.module.exercise.utils;

import android.view.Window;
import android.view.WindowManager;

public enum  FullScreenHelper {
    Instance;

    /**
     * 判断当前窗体是否已经设置为全屏
     * @param window
     * @return true:已经设置成全屏<br>
     *          false：当前窗体没有设置为全屏
     */
    public boolean isCurrWindowFullScreen(Window window) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Masking means other set flags cannot affect the answer; only the fullscreen bit is
        // compared.
        boolean isFullScreen = (attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                ==
                WindowManager.LayoutParams.FLAG_FULLSCREEN;

        return isFullScreen;
    }

    private static final String FULL_SCREEN = "fullscreen";
    private static final String LAST_FULL_SCREEN_STATE = "lastFullScreenState";
}
