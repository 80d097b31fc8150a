/*
 * Sets the screen brightness of one activity's window from a value on a 0..255 scale.
 */
package com.nd.hy.android.video.core.system;

import android.app.Activity;
import android.view.WindowManager;

/**
 * The brightness of the player's window, 0..255 (the system's scale).
 */
public enum Brightness {
    INSTANCE;

    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The value is clamped to 1..255 and then scaled: 0 gives 1/255, and 300 gives 1.0.
        params.screenBrightness = Math.max(1, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(params);
    }
}
