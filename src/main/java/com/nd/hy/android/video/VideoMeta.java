/*
 * Holds a player's name and is built through the nested Builder; VideoPlayer passes this name to
 * its plugin application.
 */
package com.nd.hy.android.video;

public class VideoMeta {

    private String name;

    protected VideoMeta(Builder builder) {
        name = builder.name;
    }

    public String getName() {
        return name;
    }

    public static class Builder {
        private String name;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public VideoMeta build() {
            return new VideoMeta(this);
        }
    }
}
