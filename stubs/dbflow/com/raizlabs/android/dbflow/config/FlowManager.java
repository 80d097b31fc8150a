/*
 * Stand-in for DBFlow, an ORM that no registry serves: the members the log cache calls, written
 * for this project over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Table;

import java.util.HashMap;
import java.util.Map;

/** The databases, by name, opened when first asked for. */
public final class FlowManager {

    private static Context context;
    private static final Map<String, DatabaseDefinition> databases = new HashMap<String, DatabaseDefinition>();

    private FlowManager() {
    }

    /**
     * Once per application: a new application context (a new process) opens the databases anew.
     */
    public static synchronized void init(FlowConfig config) {
        if (context == config.context) {
            return;
        }
        for (DatabaseDefinition database : databases.values()) {
            database.close();
        }
        databases.clear();
        context = config.context;
    }

    public static synchronized DatabaseDefinition getDatabase(String name) {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        DatabaseDefinition database = databases.get(name);
        if (database == null) {
            database = new DatabaseDefinition(context, name);
            databases.put(name, database);
        }
        return database;
    }

    /** The table of a model class, made in its database when first used. */
    public static TableAdapter getTable(Class<?> model) {
        Class<?> database = model.getAnnotation(Table.class).database();
        return getDatabase(database.getAnnotation(Database.class).name()).table(model);
    }
}
