/*
 * Stand-in for ShareSDK's copy of the WeChat SDK, which no registry serves: the app data a WeChat
 * message carries back to the app that shared it.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
