/*
 * Stand-in for Umeng's push SDK, which no registry serves: the members the app calls. A push
 * message, kept as the JSON it came as.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {

    private final JSONObject raw;

    public UMessage(JSONObject raw) throws JSONException {
        this.raw = raw;
    }

    public JSONObject getRaw() {
        return raw;
    }
}
