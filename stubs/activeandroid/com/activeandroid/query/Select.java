/*
 * Stand-in for ActiveAndroid, an ORM that no registry serves: the members the app's models call,
 * written for this project over android.database.sqlite.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

/** SELECT * of a model's rows. */
public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
