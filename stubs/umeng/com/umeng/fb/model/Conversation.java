/*
 * Stand-in for Umeng's feedback SDK, which no registry serves: the user's feedback conversation.
 * No feedback server can be had here, so a sync keeps the user's replies in the app's own
 * preferences (where the SDK keeps its local copy) and no developer reply ever comes.
 */
package com.umeng.fb.model;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private static final String KEY = "replies";

    private final SharedPreferences store;
    private final List<Reply> pending = new ArrayList<Reply>();

    public Conversation(SharedPreferences store) {
        this.store = store;
    }

    public void addUserReply(String content) {
        pending.add(new Reply(content, Reply.TYPE_USER_REPLY, System.currentTimeMillis()));
    }

    /** The replies kept so far, oldest first. */
    public List<Reply> getReplyList() {
        List<Reply> replies = new ArrayList<Reply>();
        try {
            JSONArray kept = new JSONArray(store.getString(KEY, "[]"));
            for (int i = 0; i < kept.length(); i++) {
                JSONObject reply = kept.getJSONObject(i);
                replies.add(new Reply(reply.getString("content"), reply.getString("type"), reply.getLong("created_at")));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return replies;
    }

    /** Sends the replies added since the last sync, then tells the listener on the main thread. */
    public void sync(final SyncListener listener) {
        final List<Reply> sent = new ArrayList<Reply>(pending);
        pending.clear();
        try {
            JSONArray kept = new JSONArray(store.getString(KEY, "[]"));
            for (Reply reply : sent) {
                kept.put(new JSONObject().put("content", reply.content).put("type", reply.type)
                        .put("created_at", reply.created_at));
            }
            store.edit().putString(KEY, kept.toString()).commit();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSendUserReply(sent);
                listener.onReceiveDevReply(new ArrayList<Reply>());
            }
        });
    }
}
