/*
 * Stand-in for ActiveAndroid, an ORM that no registry serves: the members the app's models call,
 * written for this project over android.database.sqlite.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The rows of one table that a select or delete works on: where clauses (joined by AND) with
 * their arguments, order, limit and offset.
 */
public final class From {

    private final Class<? extends Model> type;
    private final boolean select;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();
    private String orderBy;
    private String limit;
    private String offset;

    From(Class<? extends Model> type, boolean select) {
        this.type = type;
        this.select = select;
    }

    public From where(String clause) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        return this;
    }

    /**
     * Booleans are bound as 1 or 0, dates as their time, enums by name, models by their id.
     */
    public From where(String clause, Object... args) {
        where(clause);
        for (Object arg : args) {
            this.args.add(toSql(arg));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    public From offset(int offset) {
        this.offset = String.valueOf(offset);
        return this;
    }

    /**
     * The matching rows, for a select; for a delete, runs it and returns an empty list.
     */
    public <T extends Model> List<T> execute() {
        List<T> rows = new ArrayList<T>();
        String table = Cache.getTableName(type);
        String[] bound = args.toArray(new String[args.size()]);
        if (!select) {
            Cache.openDatabase().delete(table, where.length() > 0 ? where.toString() : null, bound);
            return rows;
        }
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table);
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null || offset != null) {
            sql.append(" LIMIT ").append(limit != null ? limit : "-1");
        }
        if (offset != null) {
            sql.append(" OFFSET ").append(offset);
        }
        Cursor cursor = Cache.openDatabase().rawQuery(sql.toString(), bound);
        try {
            while (cursor.moveToNext()) {
                rows.add(this.<T>newRow(cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    public <T extends Model> T executeSingle() {
        limit(1);
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public boolean exists() {
        return executeSingle() != null;
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> T newRow(Cursor cursor) {
        try {
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T row = (T) constructor.newInstance();
            row.loadFromCursor(cursor);
            return row;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't create " + type, e);
        }
    }

    private static String toSql(Object arg) {
        if (arg instanceof Boolean) {
            return (Boolean) arg ? "1" : "0";
        }
        if (arg instanceof Date) {
            return String.valueOf(((Date) arg).getTime());
        }
        if (arg instanceof Enum) {
            return ((Enum<?>) arg).name();
        }
        if (arg instanceof Model) {
            return String.valueOf(((Model) arg).getId());
        }
        return String.valueOf(arg);
    }
}
