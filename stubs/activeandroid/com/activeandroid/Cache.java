/*
 * Stand-in for ActiveAndroid, an ORM that no registry serves: the members the app's models call,
 * written for this project over android.database.sqlite.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/** The database, and the table of each model class, created when the class is first used. */
public final class Cache {

    static final String DATABASE_NAME = "Application.db";

    private static SQLiteOpenHelper helper;
    private static Context appContext;
    private static final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();

    private Cache() {
    }

    /**
     * Once per application: a new application context (a new process) opens the database anew.
     */
    static synchronized void initialize(Context context) {
        if (helper != null && appContext == context.getApplicationContext()) {
            return;
        }
        if (helper != null) {
            helper.close();
            tables.clear();
        }
        appContext = context.getApplicationContext();
        helper = new SQLiteOpenHelper(appContext, DATABASE_NAME, null, 1) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized SQLiteDatabase openDatabase() {
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        return helper.getWritableDatabase();
    }

    public static String getTableName(Class<? extends Model> type) {
        return getTableInfo(type).name;
    }

    /**
     * The table is created without holding the class lock: a thread inside a transaction needs
     * that lock too, and would otherwise wait for the creating thread while it waits for the
     * database.
     */
    static TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info;
        synchronized (Cache.class) {
            info = tables.get(type);
        }
        if (info == null) {
            info = new TableInfo(type);
            info.create(openDatabase());
            synchronized (Cache.class) {
                tables.put(type, info);
            }
        }
        return info;
    }
}
