package com.nd.hy.android.hermes.assist.base;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.hy.up91.android.edu.base.BizException;

/**
 * The error body of a failed request: its code, message and, once known, the url requested.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorEntry {

    @JsonProperty("code")
    private String code;

    @JsonProperty("message")
    private String message;

    private String url;

    public void setCode(String code) {
        this.code = code;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Throws the message for any code but none or "200".
     */
    public void throwExceptionIfError() throws BizException {
        if (code != null && !"200".equals(code)) {
            throw new BizException(message != null ? message : code);
        }
    }
}
