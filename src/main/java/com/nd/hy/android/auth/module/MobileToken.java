/*
 * Holds the single token string that Jackson reads from the Token key.
 */
package com.nd.hy.android.auth.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Mobile Token
 */
public class MobileToken {

    @JsonProperty("Token")
    private String token;

    public String getToken() {
        return token;
    }

}
