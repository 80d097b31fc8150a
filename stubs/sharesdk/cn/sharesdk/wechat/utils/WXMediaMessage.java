/*
 * Stand-in for ShareSDK's copy of the WeChat SDK, which no registry serves: a message from WeChat.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public String title;
    public String description;
    public IMediaObject mediaObject;

    /** What a message carries. */
    public interface IMediaObject {
    }
}
