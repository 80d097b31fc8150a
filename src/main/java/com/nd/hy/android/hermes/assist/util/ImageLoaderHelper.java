/*
 * Enum of Universal Image Loader display options. Each constant's options are built once, when the
 * enum is initialised, and all of them cache in memory and on disk. The constants differ only in
 * their displayer: the default one, a circular one, or corners rounded with radius 8.
 */
package com.nd.hy.android.hermes.assist.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * The image loader's display options of each kind of picture.
 */
public enum ImageLoaderHelper {

    /**
     * No displayer is set, so the loader's default displayer draws the image unshaped.
     */
    USER_FACE(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build()),

    /**
     * 圆形头像
     */
    CIRCLE_USER_fACE(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .displayer(new CircleBitmapDisplayer()).build()),

    /**
     * 圆角图片
     */
    ROUND_USER_FACE(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(8)).build());

    private final DisplayImageOptions options;

    ImageLoaderHelper(DisplayImageOptions options) {
        this.options = options;
    }

    /**
     * Returns the same instance on every call, and every caller shares it.
     */
    public DisplayImageOptions getOptions() {
        return options;
    }
}
