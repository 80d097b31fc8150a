/*
 * Stand-in for DBFlow, an ORM that no registry serves: the members the log cache calls, written
 * for this project over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

/** DELETE FROM a model's table. */
public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<T>(table, true);
    }
}
