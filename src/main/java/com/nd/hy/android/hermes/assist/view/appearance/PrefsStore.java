/*
 * Wraps a private SharedPreferences file named by the caller. Each write uses a fresh editor and
 * commits synchronously, and reads default to false or 0.
 */
package com.nd.hy.android.hermes.assist.view.appearance;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据仓库<br/>
 */
public class PrefsStore {

    private SharedPreferences prefs;

    private SharedPreferences.Editor editor;


    public PrefsStore(Context context, final String prefsName) {
        super();
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void putInt(final String key, final int value) {
        // commit writes to disk before returning, on the calling thread; its result is ignored.
        editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putBoolean(final String key, final boolean value) {
        editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(final String key) {
        return prefs.getBoolean(key, false);
    }

    public int getInt(final String key) {
        // Callers rely on 0 for a missing key, which maps to the first font or theme.
        return prefs.getInt(key, 0);
    }

}
