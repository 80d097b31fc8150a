/*
 * Keeps the server time from the Now key as an unparsed string.
 */
package com.nd.hy.android.auth.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 服务器时间
 */
public class ServerTimeEntry {

    @JsonProperty("Now")
    private String time;

    public String getTime() {
        return time;
    }

}
