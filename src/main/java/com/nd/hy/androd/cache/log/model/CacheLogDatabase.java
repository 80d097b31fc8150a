/*
 * Declares the DBFlow database for the log cache.
 */
package com.nd.hy.androd.cache.log.model;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The log cache's database.
 */
@Database(name = CacheLogDatabase.NAME, version = CacheLogDatabase.VERSION)
public class CacheLogDatabase {

    public static final String NAME = "CacheLog";

    public static final int VERSION = 1;
}
