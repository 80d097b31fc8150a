/*
 * Stand-in for ActiveAndroid, an ORM that no registry serves: the members the app's models call,
 * written for this project over android.database.sqlite.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

/** DELETE of a model's rows. */
public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
