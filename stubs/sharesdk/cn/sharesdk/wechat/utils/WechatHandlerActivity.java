/*
 * Stand-in for ShareSDK, which no registry serves: the activity WeChat starts in the app, which
 * hands WeChat's request to the app's subclass and closes. WeChat can't be had here; its request
 * is read from the starting intent: "_wxapi_command_type" 3 (get a message) or 4 (show one), with
 * the message's "_wxobject_title", "_wxobject_description" and "_wxappextendobject_extInfo".
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    public static final int COMMAND_GETMESSAGE_FROM_WX = 3;
    public static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WXMediaMessage message = new WXMediaMessage();
        message.title = intent.getStringExtra("_wxobject_title");
        message.description = intent.getStringExtra("_wxobject_description");
        if (intent.hasExtra("_wxappextendobject_extInfo")) {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = intent.getStringExtra("_wxappextendobject_extInfo");
            message.mediaObject = object;
        }
        int command = intent.getIntExtra("_wxapi_command_type", 0);
        if (command == COMMAND_GETMESSAGE_FROM_WX) {
            onGetMessageFromWXReq(message);
        } else if (command == COMMAND_SHOWMESSAGE_FROM_WX) {
            onShowMessageFromWXReq(message);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
