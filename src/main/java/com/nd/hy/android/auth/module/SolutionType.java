package com.nd.hy.android.auth.module;

/**
 * 帐号方案类型
 */
public enum SolutionType {

    /**
     * 默认（自定义）方案
     */
    Custom,

    /**
     * 新浪微博
     */
    SinaWeibo,

    /**
     * QQ
     */
    QQAccount,

    /**
     * UAP
     */
    Uap,

    /**
     * ID-STAR
     */
    IdStar,

    /**
     * FSU
     */
    Fsu,

    /**
     * UC101
     */
    Uc101,

    /**
     * UC101测试版
     */
    Uc101Test

}
