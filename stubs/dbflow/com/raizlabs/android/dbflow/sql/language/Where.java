/*
 * Stand-in for DBFlow, an ORM that no registry serves: the members the log cache calls, written
 * for this project over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.TableAdapter;

import java.util.List;

/** A select or a delete with its conditions, all of which must hold; values go as parameters. */
public class Where<T> {

    private final From<T> from;
    private final String clause;
    private final String[] args;

    Where(From<T> from, Condition... conditions) {
        this.from = from;
        StringBuilder clause = new StringBuilder();
        args = new String[conditions.length];
        for (int i = 0; i < conditions.length; i++) {
            clause.append(i > 0 ? " AND " : "").append(conditions[i].column).append(' ')
                    .append(conditions[i].operator).append(" ?");
            args[i] = String.valueOf(conditions[i].value);
        }
        this.clause = conditions.length == 0 ? null : clause.toString();
    }

    public void execute() {
        TableAdapter adapter = from.adapter();
        if (from.delete) {
            adapter.db.delete(adapter.name, clause, args);
        } else {
            queryList();
        }
    }

    public List<T> queryList() {
        TableAdapter adapter = from.adapter();
        return adapter.load(adapter.db.query(adapter.name, null, clause, args, null, null, null));
    }
}
