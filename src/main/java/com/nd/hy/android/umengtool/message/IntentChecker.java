/*
 * Recognises push-message intents by an exact match of their action against one fixed string.
 */
package com.nd.hy.android.umengtool.message;

import android.content.Intent;

public class IntentChecker {
    public static boolean isMessageIntent(Intent intent) {
        return intent.getAction().equals("com.nd.hy.android.umengtool.message.intent.action.MESSAGE");
    }
}
