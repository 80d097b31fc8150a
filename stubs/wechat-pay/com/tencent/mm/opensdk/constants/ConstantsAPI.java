/*
 * Stand-in for the WeChat open SDK's constants, which can't be had: the type of a pay answer.
 */
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
