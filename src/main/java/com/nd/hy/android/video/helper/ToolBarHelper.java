package com.nd.hy.android.video.helper;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * While a player lives its screen stays on: nobody touches the tool bar while watching.
 */
public class ToolBarHelper {

    private final Context context;

    public ToolBarHelper(Context context) {
        this.context = context;
    }

    public void init() {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void release() {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
