/*
 * Receives online configuration data and logs it as text, or as NULL when it is absent. It then
 * forwards the same object, unchanged, to a delegate listener.
 */
package com.nd.hy.android.umengtool.analytics;

import android.util.Log;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

public class OnlineConfigAgent implements UmengOnlineConfigureListener {

    private static OnlineConfigAgent instance = null;

    private UmengOnlineConfigureListener listener;

    @Override
    public void onDataReceived(JSONObject jsonObject) {
        Log.e("DDDD", "online config=====" + String.valueOf(jsonObject == null ? "NULL" : jsonObject.toString()));
        // Without a delegate the data is only logged.
        if (listener != null) {
            listener.onDataReceived(jsonObject);
        }
    }

}
