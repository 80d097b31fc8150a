/*
 * Stand-in for the WeChat open SDK's answer base, which can't be had: its code (0 done, -2 the
 * user cancelled) and its type.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    public abstract int getType();
}
