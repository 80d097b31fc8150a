/*
 * Stand-in for Umeng's push SDK, which no registry serves: the members the app calls. No push
 * server can be had here, so the agent only keeps whether pushes are enabled.
 */
package com.umeng.message;

import android.content.Context;

public final class PushAgent {

    private static PushAgent instance;

    private boolean started;
    private boolean enabled;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
        started = true;
    }

    public void enable() {
        enabled = started;
    }
}
