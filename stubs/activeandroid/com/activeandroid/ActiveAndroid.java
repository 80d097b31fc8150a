/*
 * Stand-in for ActiveAndroid, an ORM that no registry serves: the members the app's models call,
 * written for this project over android.database.sqlite.
 */
package com.activeandroid;

import android.content.Context;

/** Opens the app's database and brackets work in transactions. */
public final class ActiveAndroid {

    private ActiveAndroid() {
    }

    public static void initialize(Context context) {
        Cache.initialize(context);
    }

    public static void beginTransaction() {
        Cache.openDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        Cache.openDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        Cache.openDatabase().endTransaction();
    }
}
