/*
 * A serializable error record with public fields. The Builder fills code, message and detail on a
 * single instance that build() returns; userId and username are set directly.
 */
package com.nd.hy.android.error.log.model;

import java.io.Serializable;

/**
 * What went wrong, and for whom.
 */
public class ErrorMessage implements Serializable {

    public String userId;
    public String username;
    public int code;
    public String message;
    public String detail;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        /**
         * build() returns this same instance each time, so builder calls made afterwards still
         * change a message that was already built.
         */
        private final ErrorMessage message = new ErrorMessage();

        public Builder code(int code) {
            message.code = code;
            return this;
        }

        public Builder message(String text) {
            message.message = text;
            return this;
        }

        public Builder detail(String detail) {
            message.detail = detail;
            return this;
        }

        public ErrorMessage build() {
            return message;
        }
    }
}
