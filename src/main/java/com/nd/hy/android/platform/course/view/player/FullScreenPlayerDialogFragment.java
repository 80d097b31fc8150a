/*
 * A dialog fragment that shows the course player in full screen. newInstance marks the arguments
 * as not mini play, and onCreate switches the activity into full screen and sends the
 * full-screen-on notice. When the player leaves full screen, or back is pressed, finish releases
 * the player, sends the full-screen-off notice and exits the activity's full-screen mode.
 */
package com.nd.hy.android.platform.course.view.player;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.video.util.ScreenUtil;

public class FullScreenPlayerDialogFragment extends AbsPlayerDialogFragment {

    public static FullScreenPlayerDialogFragment newInstance(Bundle bundle) {
        // Writes into the caller's bundle, so that bundle keeps "miniPlay" set to false if it is
        // reused.
        bundle.putSerializable("miniPlay", false);
        FullScreenPlayerDialogFragment fragment = new FullScreenPlayerDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void finish() {
        // The player is released before super.finish and before the full-screen-off notice goes
        // out.
        mCoursePlayer.release();
        super.finish();
        notifyFullScreenOff();
        ScreenUtil.exitFullScreen(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the notice and before the activity enters full screen.
        mIsFullScreen = true;
        notifyFullScreenOn();
        ScreenUtil.enterFullScreen(getActivity());
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen, boolean isForce) {
        // The orientation is set on every call, leaving included. Types other than VIDEO and
        // DOCUMENT only log a warning and keep the current orientation.
        if (mPlatformResource.getType() == ResourceType.VIDEO) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (mPlatformResource.getType() == ResourceType.DOCUMENT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            Log.w("SimplePlayerDialog", "ResourceType error, " + mPlatformResource.getType());
        }

        mIsFullScreen = isFullScreen;

        if (isFullScreen) {
            int[] size = com.nd.hy.android.commons.util.display.ScreenUtil.getScreenSize(this.getContext());
            int w = size[0];
            // The height excludes the status bar. For example, a 1080x1920 screen with a 63-pixel
            // status bar gives a 1080x1857 window.
            int h = size[1] - com.nd.hy.android.commons.util.display.ScreenUtil.getStatusBarHeight(this.getContext());
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = w;
            layoutParams.height = h;
            // FLAG_NOT_TOUCH_MODAL passes touches outside the window to the windows behind it, and
            // the gravity pins the window to the top-left corner.
            layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            window.setAttributes(layoutParams);
        } else {
            // Any change to non-full-screen closes this dialog rather than shrinking it.
            finish();
        }
    }

    @Override
    protected void onPlayerBackPressed() {
        finish();
    }

}
