package com.nd.hy.android.umengtool.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver {

    /**
     * Weak, so the receiver does not keep the listener alive; once it is cleared, messages are
     * dropped without notice. Shared by every instance, since the system makes one per broadcast.
     */
    static WeakReference<MessageListener> listener;

    public static void setListener(MessageListener messageListener) {
        listener = new WeakReference<MessageListener>(messageListener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored.
        if (IntentChecker.isMessageIntent(intent)) {
            String body = intent.getStringExtra("KEY_EXTRA_MESSAGE");

            // A body that is not valid JSON is logged and the message dropped, so the listener
            // never sees it.
            try {
                JSONObject jsonMessage = new JSONObject(body);
                UMessage message = new UMessage(jsonMessage);
                if (listener != null && listener.get() != null) {
                    listener.get().onMessageReceived(context, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
