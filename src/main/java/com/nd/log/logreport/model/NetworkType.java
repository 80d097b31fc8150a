/*
 * Four connectivity states, which NetMonitor.getNetworkName maps to "mobile", "wifi" or "none".
 */
package com.nd.log.logreport.model;

public enum NetworkType {
    /**
     * WIFI
     */
    TypeWifi,
    /**
     * 移动网络
     */
    TypeMobile,
    /**
     * 未知
     */
    TypeUnknown,
    /**
     * 无网络
     */
    TypeNotConnect
}
