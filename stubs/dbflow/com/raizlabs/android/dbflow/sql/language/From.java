/*
 * Stand-in for DBFlow, an ORM that no registry serves: the members the log cache calls, written
 * for this project over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.TableAdapter;

import java.util.List;

/** A select or a delete on one table, before its conditions. */
public class From<T> {

    final Class<T> table;
    final boolean delete;

    From(Class<T> table, boolean delete) {
        this.table = table;
        this.delete = delete;
    }

    public Where<T> where(Condition... conditions) {
        return new Where<T>(this, conditions);
    }

    public List<T> queryList() {
        return new Where<T>(this).queryList();
    }

    TableAdapter adapter() {
        return FlowManager.getTable(table);
    }
}
