/*
 * Stand-in for ShareSDK, which no registry serves: the platforms to share to, by name.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.moments.WechatMoments;

public final class ShareSDK {

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
    }

    /** The platform of that name, or null for one this SDK doesn't have. */
    public static Platform getPlatform(String name) {
        return WechatMoments.NAME.equals(name) ? new WechatMoments() : null;
    }
}
