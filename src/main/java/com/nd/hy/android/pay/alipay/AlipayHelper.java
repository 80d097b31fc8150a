/*
 * Builds an Alipay order string from the caller's fields and runs PayTask on a background thread,
 * since it blocks. It then posts the SDK's answer back to the main thread. deliver parses the
 * answer's name={value} fields with FIELD and picks the callback method by resultStatus, so every
 * callback runs on the main thread.
 */
package com.nd.hy.android.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pays an order with the Alipay SDK and hands its outcome to the callback.
 */
public class AlipayHelper {

    /**
     * Example: resultStatus={9000};memo={};result={x} gives three matches, with group 1 the name
     * and group 2 the text between the braces.
     */
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{([^}]*)\\}");

    private final Activity activity;
    private final AlipayCallback callback;

    public AlipayHelper(Activity activity, AlipayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Pays totalFee (yuan, as text) for the order outTradeNo; a null body takes the subject. The
     * SDK blocks until the user is done, so it runs on its own thread.
     */
    public void pay(String outTradeNo, String subject, String body, String totalFee) {
        // Example: pay("A1", "Book", null, "0.01") gives
        // out_trade_no="A1"&subject="Book"&body="Book"&total_fee="0.01", followed by the fixed
        // service, payment_type and charset fields.
        final String orderInfo = "out_trade_no=\"" + outTradeNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + (body == null ? subject : body) + "\""
                + "&total_fee=\"" + totalFee + "\""
                + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this thread until the SDK returns its answer string.
                final String result = new PayTask(activity).pay(orderInfo, true);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result);
                    }
                });
            }
        }, "alipay").start();
    }

    /** The SDK answers "resultStatus={..};memo={..};result={..}". */
    private void deliver(String answer) {
        // Fields missing from the answer stay empty, so a null or unparsable answer ends in
        // onPayFailed with an empty status.
        String resultStatus = "";
        String memo = "";
        String result = "";
        Matcher field = FIELD.matcher(answer == null ? "" : answer);
        while (field.find()) {
            if ("resultStatus".equals(field.group(1))) {
                resultStatus = field.group(2);
            } else if ("memo".equals(field.group(1))) {
                memo = field.group(2);
            } else if ("result".equals(field.group(1))) {
                result = field.group(2);
            }
        }
        // Exactly 9000 means paid and 8000 means still processing; every other status goes to
        // onPayFailed.
        if ("9000".equals(resultStatus)) {
            callback.onPaySuccess(resultStatus, result);
        } else if ("8000".equals(resultStatus)) {
            callback.onPaying(resultStatus, result);
        } else {
            callback.onPayFailed(resultStatus, memo, result);
        }
    }
}
