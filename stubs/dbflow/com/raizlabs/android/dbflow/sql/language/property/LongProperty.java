/*
 * Stand-in for DBFlow, an ORM that no registry serves: the members the log cache calls, written
 * for this project over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Condition;

/** A long column of a model's table, for conditions. */
public class LongProperty {

    private final String column;

    public LongProperty(Class<?> table, String column) {
        this.column = column;
    }

    public Condition lessThan(long value) {
        return new Condition(column, "<", value);
    }
}
