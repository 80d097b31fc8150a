/*
 * Wraps the private "hy_auth" shared preferences. put turns a value into a removal, a long or a
 * string and commits it synchronously; the getters fall back to null or 0.
 */
package com.nd.hy.android.auth.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The auth library's store of client and user sessions.
 */
public class AuthPreferences {

    private final SharedPreferences preferences;

    public AuthPreferences(Context context) {
        preferences = context.getSharedPreferences("hy_auth", Context.MODE_PRIVATE);
    }

    /**
     * Numbers are kept as longs; null removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Number) {
            // Any Number is narrowed to long, so 2.9 is stored as 2 and can be read back only
            // through getLong.
            editor.putLong(key, ((Number) value).longValue());
        } else {
            editor.putString(key, value.toString());
        }
        editor.commit();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public long getLong(String key) {
        // Returns 0 for a missing key, which can't be told apart from a stored 0.
        return preferences.getLong(key, 0L);
    }
}
