/*
 * A dialog fragment that plays a resource in a small window and can switch to full screen in
 * place. newInstance marks the arguments as mini play. onFullScreenChanged sets the orientation by
 * resource type, sizes the window to the screen or to mMinWidth by mMinHeight, and sends the
 * matching full-screen notice. Back while enabled returns to the small window; back while disabled
 * releases the player and closes the dialog.
 */
package com.nd.hy.android.platform.course.view.player;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.nd.hy.android.commons.util.display.ScreenUtil;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerDialogFragment;

public class SimplePlayerDialogFragment extends AbsPlayerDialogFragment {

    public static SimplePlayerDialogFragment newInstance(Bundle bundle) {
        // Writes into the caller's bundle, so that bundle keeps "miniPlay" set to true.
        bundle.putSerializable("miniPlay", true);
        SimplePlayerDialogFragment fragment = new SimplePlayerDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen, boolean isForce) {
        if (mPlatformResource.getType() == ResourceType.VIDEO) {
            // Video follows the sensor in landscape when full screen and is locked to portrait
            // when small.
            getActivity().setRequestedOrientation(isFullScreen ?
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (mPlatformResource.getType() == ResourceType.DOCUMENT) {
            if (isFullScreen) {
                //文档 全屏 设置全面旋转
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        } else {
            // Other types keep the current orientation but are still resized below.
            Log.w("SimplePlayerDialog", "ResourceType error, " + mPlatformResource.getType());
        }

        mIsFullScreen = isFullScreen;

        // For example, on a 1080x1920 screen with a 63-pixel status bar, full screen gives
        // 1080x1857. The small size is mMinWidth by mMinHeight whatever the screen size.
        int[] size = ScreenUtil.getScreenSize(this.getContext());
        int w = size[0];
        int h = size[1];
        if (isFullScreen) {
            h -= ScreenUtil.getStatusBarHeight(this.getContext());
        }

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = isFullScreen ? w : mMinWidth;
        layoutParams.height = isFullScreen ? h : mMinHeight;
        // Touch-through and the top-left gravity apply in both sizes.
        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        window.setAttributes(layoutParams);

        // The notice goes out only after the window has been resized.
        if (isFullScreen) {
            notifyFullScreenOn();
        } else {
            notifyFullScreenOff();
        }
    }

    @Override
    protected void onPlayerBackPressed() {
        // When disabled, back closes the dialog outright instead of shrinking it.
        if (!isEnabled()) {
            releasePlayer();
            finish();
        } else {
            // 当前为横屏或随传感器旋转时，退出全屏后恢复竖屏
            boolean tmp = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE == getActivity().getRequestedOrientation()
                    || ActivityInfo.SCREEN_ORIENTATION_SENSOR == getActivity().getRequestedOrientation();
            // tmp is read before this call changes the orientation. For VIDEO and DOCUMENT, the
            // call already requests portrait, so the request below matters mostly for other types.
            // Back in the small window does not close the dialog here; it only re-applies the
            // small size.
            onFullScreenChanged(false, tmp);
            if (tmp) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }
}
