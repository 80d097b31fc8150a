/*
 * Scale choices: fit the best size, or fit the width.
 */
package com.nd.hy.android.reader.core.model;

public enum ScaleMode {

    FIT_BEST, FIT_WIDTH

}
