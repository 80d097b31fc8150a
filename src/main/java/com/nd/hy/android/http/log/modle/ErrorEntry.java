package com.nd.hy.android.http.log.modle;

import com.google.gson.annotations.SerializedName;

/**
 * The error reply of the app's servers: its code and message.
 */
public class ErrorEntry {

    @SerializedName("Code")
    private int code;

    @SerializedName("Message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
