/*
 * Gathers shared constants: preference key names, numeric codes for room callback events, string
 * keys for room data, and the external-storage folders for files and logs. The nested interfaces
 * only group names, and their fields are implicitly public static final.
 */
package com.gensee.common;

import android.os.Environment;

public interface RTConstant {
    /**
     * These strings are stored key names, so changing one means values saved under the old name
     * are no longer found.
     */
    interface ShareKey {
        public static final String DOMAIN = "domain";
        public static final String ACCOUT = "accout";
        public static final String NUMBER = "number";
    }

    /**
     * Codes run from 1 to 22 with no gaps or repeats, so each code maps to exactly one event, and
     * a new code must take an unused value.
     */
    interface RoomBack {
        public static final int ON_JOINCONFIRM = 1;// 加入房间前的确认返回参数
        public static final int ON_USERJOIN = 2;// 人员加入
        public static final int ON_USERUPDATE = 3;// 人员更新
        public static final int ON_USERLEAVE = 4;// 人员离开
        public static final int ON_LEAVE = 5; // 上课中自己的离开，上麦下麦通知
        public static final int ON_RECONNECTING = 6; // 重连消息发起
        public static final int ON_LOCK = 7;// 锁屏或者解锁消息
        public static final int ON_PUBLISH = 8;// 公布公告消息
        public static final int ON_RECORD = 9; // 记录消息，如果用户状态发生变化，将没有记录标记
        public static final int ON_DATA = 10;// 接收组件消息
        public static final int ON_BROADCASTMSG = 11; // 广播消息
        public static final int ON_ROLLCALL = 12; // 发起签到消息
        public static final int ON_HANDUP = 13; // 举手事件
        public static final int ON_HANDDOWN = 14; // 取消举手事件
        public static final int ON_SETTINGSET = 15; // 设置选项回调
        public static final int ON_ROLLCALLACK = 16; // 签到回调
        public static final int ON_DATA_CLASS_MODE = 17; //课堂模式修改消息
        public static final int ON_DATA_CHAT_MODE = 18; //聊天模式修改消息
        public static final int ON_JOIN_OK = 19; //加入数据初始化开始
        public static final int ON_JOIN_INIT = 20; //加入数据初始化成功
        public static final int ON_UPGRADENOTIFY = 21; //升级提醒消息
        public static final int ON_CLASS_MODE_ERROR = 22; //操作课堂模式失败
    }

    /**
     * Dotted keys for room data entries; the three numbered asker keys sit beside the plain asker
     * key.
     */
    interface RTRoomDataKey {
        public static final String KEY_USER_ROSTRUM = "user.rostrum";
        public static final String KEY_USER_ASKER = "user.asker";
        public static final String KEY_USER_ASKER_1 = "user.asker.1";
        public static final String KEY_USER_ASKER_2 = "user.asker.2";
        public static final String KEY_USER_ASKER_3 = "user.asker.3";
        public static final String KEY_ASKER_ANNO = "asker.anno";
        public static final String KEY_SCREEN_LOC = "screen.lock";
        public static final String KEY_CHAT_MODE = "chat.mode";
        public static final String KEY_CLASS_MODE = "class.mode";
        public static final String KEY_PANELIST_MIC_ENABLE = "panelist.mic.enable";
        public static final String KEY_HONGBAO_KEY = "hongbao.key";
    }

    /**
     * Computed once when the interface is first initialized, from the external storage root plus a
     * fixed folder ending in a slash, so names can be appended directly.
     */
    public static final String FILE_DIR = Environment.getExternalStorageDirectory().getPath() + "/gensee/rtsdk/";

    /**
     * Child folder of FILE_DIR, giving root + /gensee/rtsdk/log/.
     */
    public static final String LOG_DIR = FILE_DIR + "log/";


    /**
     * Suffix for a message about a value that must not be empty.
     */
    public static final String EMPTY_NOTE = "is not allowed empty!";
}
