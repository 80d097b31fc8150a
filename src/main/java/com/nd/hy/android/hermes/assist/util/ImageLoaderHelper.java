package com.nd.hy.android.hermes.assist.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The image loader's display options of each kind of picture.
 */
public enum ImageLoaderHelper {

    USER_FACE(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build());

    private final DisplayImageOptions options;

    ImageLoaderHelper(DisplayImageOptions options) {
        this.options = options;
    }

    public DisplayImageOptions getOptions() {
        return options;
    }
}
