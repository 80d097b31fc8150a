/*
 * Maps the SIM operator code from TelephonyManager to a localised carrier name. It checks three
 * fixed groups of codes in turn and otherwise falls back to the operator name the SIM reports.
 */
package com.nd.hy.android.error.log.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.nd.hy.android.error.log.ErrorLogResource.StringResource;

/**
 * The carrier of the device's SIM: the three Chinese carriers by name, any other as the SIM tells
 * it.
 */
public final class PageInfoUtil {

    private PageInfoUtil() {
    }

    public static String getPageInfo(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // No telephony service and no operator code both lead to a null result.
        String operator = telephony == null ? null : telephony.getSimOperator();
        if (operator == null) {
            return null;
        }
        // Exact string matches, so each group lists every code that maps to that carrier's name.
        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
            return context.getString(StringResource.plt_elg_china_mobile);
        }
        if (operator.equals("46001") || operator.equals("46006")) {
            return context.getString(StringResource.plt_elg_china_unicom);
        }
        if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
            return context.getString(StringResource.plt_elg_china_telecom);
        }
        // Any code outside the three groups is described by the SIM's own operator name.
        return telephony.getSimOperatorName();
    }
}
