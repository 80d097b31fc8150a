/*
 * Stand-in for Umeng's feedback SDK, which no registry serves: the agent of the user's feedback
 * conversation and contact. No feedback server can be had here: both are kept in the app's
 * preferences.
 */
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FeedbackAgent {

    private final SharedPreferences store;
    private UserInfo userInfo;
    private Conversation conversation;

    public FeedbackAgent(Context context) {
        store = context.getApplicationContext().getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
    }

    public Conversation getDefaultConversation() {
        if (conversation == null) {
            conversation = new Conversation(store);
        }
        return conversation;
    }

    public UserInfo getUserInfo() {
        if (userInfo == null && store.contains("contact")) {
            userInfo = new UserInfo();
            Map<String, String> contact = new HashMap<String, String>();
            try {
                JSONObject kept = new JSONObject(store.getString("contact", "{}"));
                for (Iterator<String> keys = kept.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    contact.put(key, kept.getString(key));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            userInfo.setContact(contact);
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** Sends the user info set last; the SDK does this on the network, so not on the main thread. */
    public boolean updateUserInfo() {
        if (userInfo == null) {
            return false;
        }
        Map<String, String> contact = userInfo.getContact() == null ? new HashMap<String, String>() : userInfo.getContact();
        store.edit().putString("contact", new JSONObject(contact).toString()).commit();
        return true;
    }
}
