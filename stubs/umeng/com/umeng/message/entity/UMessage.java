/*
 * Stand-in for Umeng's push SDK, which no registry serves: the members the app calls. A push
 * message, kept as the JSON it came as, with its custom key-value pairs.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    private final JSONObject raw;

    /** The message's custom key-value pairs (its "extra" object); null when it has none. */
    public Map<String, String> extra;

    public UMessage(JSONObject raw) throws JSONException {
        this.raw = raw;
        JSONObject pairs = raw.optJSONObject("extra");
        if (pairs != null) {
            extra = new HashMap<String, String>();
            for (Iterator<String> keys = pairs.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, pairs.getString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
