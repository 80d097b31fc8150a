/*
 * Stand-in for the WeChat open SDK's request base, which can't be had.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
