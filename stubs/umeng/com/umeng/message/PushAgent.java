/*
 * Stand-in for Umeng's push SDK, which no registry serves: the members the app calls. No push
 * server can be had here: the agent keeps whether pushes are enabled, and a message the push
 * channel would bring is handed in by a caller.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

public final class PushAgent {

    /** How the app's push tool takes a message in: this action, the message as JSON text in the extra. */
    static final String MESSAGE_ACTION = "com.nd.hy.android.umengtool.message.intent.action.MESSAGE";
    static final String MESSAGE_EXTRA = "KEY_EXTRA_MESSAGE";

    private static PushAgent instance;

    private Context context;
    private boolean started;
    private boolean enabled;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void onAppStart() {
        started = true;
    }

    public void enable() {
        enabled = started;
    }

    /**
     * A message the push channel brings; with pushes enabled it goes to the app, by broadcast.
     */
    public void receive(String message) {
        if (enabled) {
            context.sendBroadcast(new Intent(MESSAGE_ACTION).setPackage(context.getPackageName())
                    .putExtra(MESSAGE_EXTRA, message));
        }
    }
}
