/*
 * Callback that receives each parsed push message together with the receiving context.
 */
package com.nd.hy.android.umengtool.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public interface MessageListener {
    void onMessageReceived(Context context, UMessage message);
}
