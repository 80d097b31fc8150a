package com.nd.hy.android.auth;

/**
 * When the stored sessions last changed.
 */
public enum AucUserRecord {

    INSTANCE;

    private volatile long refreshedAt;

    public void refresh() {
        refreshedAt = System.currentTimeMillis();
    }
}
