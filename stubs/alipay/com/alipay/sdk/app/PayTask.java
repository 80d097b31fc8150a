/*
 * Stand-in for the Alipay SDK's PayTask, which can't be had (and no Alipay here): it keeps the
 * orders it was asked to pay and answers each one unpaid ("6001", the user left the cashier),
 * unless a test's own call (answerNext) gave the next answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PayTask {

    private static final List<String> asked = new ArrayList<>();
    private static String next;

    public PayTask(Activity activity) {
    }

    /** Blocks as the SDK's cashier would, then answers "resultStatus={..};memo={..};result={..}". */
    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        String status;
        synchronized (PayTask.class) {
            asked.add(orderInfo);
            status = next == null ? "6001" : next;
            next = null;
        }
        return "resultStatus={" + status + "};memo={" + ("9000".equals(status) ? "" : "用户中途取消")
                + "};result={}";
    }

    /** The order strings the app asked to pay, in turn. */
    public static synchronized List<String> asked() {
        return new ArrayList<>(asked);
    }

    /** A test's own call: the next pay() answers this status (e.g. "9000" paid). */
    public static synchronized void answerNext(String resultStatus) {
        next = resultStatus;
    }
}
