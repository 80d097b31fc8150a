/*
 * Stand-in for the online-configuration listener of Umeng's analytics SDK (its 5.x releases),
 * which the served 6.x release no longer has: the member the app implements.
 */
package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {

    void onDataReceived(JSONObject data);
}
