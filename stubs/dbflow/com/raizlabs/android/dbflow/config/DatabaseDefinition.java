/*
 * Stand-in for DBFlow, an ORM that no registry serves: the members the log cache calls, written
 * for this project over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;

/** One database file and the tables made in it so far. */
public final class DatabaseDefinition {

    private final SQLiteOpenHelper helper;
    private final Map<Class<?>, TableAdapter> tables = new HashMap<Class<?>, TableAdapter>();

    DatabaseDefinition(Context context, String name) {
        helper = new SQLiteOpenHelper(context, name + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public DatabaseWrapper getWritableDatabase() {
        return new DatabaseWrapper(helper.getWritableDatabase());
    }

    synchronized TableAdapter table(Class<?> model) {
        TableAdapter table = tables.get(model);
        if (table == null) {
            table = new TableAdapter(model, helper.getWritableDatabase());
            tables.put(model, table);
        }
        return table;
    }

    void close() {
        helper.close();
    }
}
