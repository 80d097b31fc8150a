package com.nd.hy.android.hermes.assist;

/**
 * 全局标志位
 *
 */
public class AssistFlags {

    /**
     * 是否启用调试模式
     */
    public static boolean debugEnabled;

    /**
     * 测试模式
     */
    public static boolean testEnabled;

}
