/*
 * Keeps server-given key/value parameters in a private SharedPreferences file named after a
 * package id. setPackageId must come before preferences or saveParams, because each call builds
 * the file name from the static field.
 */
package com.nd.hy.android.hermes.assist.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.hermes.assist.model.OnlineParamItems;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;

/**
 * Keeps the online parameters of the app's package.
 */
public final class OnlineParamUtil {

    private static String packageId;

    private OnlineParamUtil() {
    }

    public static void setPackageId(String id) {
        packageId = id;
    }

    static SharedPreferences preferences() {
        // The name is read on every call, so a later setPackageId switches files. Before any set,
        // Java string concatenation makes the name end in "null".
        return AppContextHolder.getContext().getSharedPreferences("online_params_" + packageId, Context.MODE_PRIVATE);
    }

    public static void saveParams(OnlineParamItems params) {
        SharedPreferences.Editor editor = preferences().edit();
        for (OnlineParamItems.Item item : params.getItems()) {
            editor.putString(item.getKey(), item.getValue());
        }
        editor.commit();
    }
}
