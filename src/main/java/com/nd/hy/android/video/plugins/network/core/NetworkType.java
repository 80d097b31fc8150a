package com.nd.hy.android.video.plugins.network.core;

/**
 * The connection a video plays over.
 */
public enum NetworkType {
    TypeWifi,
    TypeMobile,
    TypeNotConnect,
    TypeUnknown
}
