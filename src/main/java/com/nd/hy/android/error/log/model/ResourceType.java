package com.nd.hy.android.error.log.model;

/**
 * The kind of resource an error concerns.
 */
public enum ResourceType {
    VIDEO
}
