/*
 * Defines the table name and column name strings for a download records table, kept as constants
 * in the nested VodColumns class. Because VodColumns implements BaseColumns, callers also get
 * Android's standard _ID and _COUNT column names from the same class.
 */
package com.gensee.download.db;

import android.provider.BaseColumns;

/**
 * Declared final so it cannot be subclassed; it holds no state and only serves as the container
 * for the nested column class.
 */
public final class VodDataBase{

    /**
     * Public no-arg constructor that does nothing; every useful member is static.
     */
    public VodDataBase(){
    }

    /**
     * Each constant's string literal, not its Java field name, is the column name that appears in
     * SQL text.
     */
    public static final class VodColumns implements BaseColumns{

        /**
         * 数据存储表名称
         * */
        public static final String VOD_TAB_NAME = "table_vod_download";

        /**
         * Column name for the record's UUID. Like every constant here it is a compile-time
         * constant, so code that references it has the literal inlined when compiled.
         */
        public static final String VOD_UUID = "colUUID";

        /**
         * 站点名称
         * */
        public static final String VOD_SITEID = "colSiteId";

        /**
         * 站点用户ID
         * */
        public static final String VOD_USERID = "colUserId";

        /**
         * 点播主题
         * */
        public static final String VOD_SUBJECT = "colSubejct";

        /**
         * 昵称
         * */
        public static final String VOD_NICKNAME = "colNickName";

        /**
         * 点播文件大小
         * */
        public static final String VOD_LENGTH = "colLength";

        /**
         * 连接状态服务；
         * */
        public static final String VOD_CONNECTSVR = "colConnectSvr";

        /**
         * 下载地址
         * */
        public static final String VOD_DOWNLOAD_URL = "colDownLoadURL";

        /**
         * 下载地址这里是存资源id或者resourceId
         * */
        public static final String VOD_DOWNLOAD_ID = "colDownLOADID";

        /**
         * 下载状态:0未开始，1已完成，2.已失败,3.准备
         * */
        public static final String VOD_STATUS = "colStatus";

        /**
         * 下载添加时间
         * */
        public static final String VOD_ADDTIME = "colAddTime";

        /**
         * 预留字段1
         * */
        public static final String VOD_RESERVED1 = "colReserved1";

        /**
         * 预留字段2
         * */
        public static final String VOD_RESERVED2 = "colReserved2";

        /**
         * 预留字段3
         * */
        public static final String VOD_RESERVED3 = "colReserved3";

        /**
         * 预留字段4
         * */
        public static final String VOD_RESERVED4 = "colReserved4";
        
        /**
         * 文档下载已下载的百分比
         * */
        public static final String VOD_PERCENT = "colPercent";
        
        /**
         * 暂停下载,1为暂停下载，0代表为暂无进行暂停或重新开始下载
         * */
        public static final String VOD_STOP_STATUS = "colStopStatus";
    }
}
