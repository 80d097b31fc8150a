/*
 * Stand-in for DBFlow, an ORM that no registry serves: the members the log cache calls, written
 * for this project over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.config;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** How a model class maps to its table: a column for each field marked Column or PrimaryKey. */
public final class TableAdapter {

    public final String name;
    public final SQLiteDatabase db;
    private final Class<?> type;
    private final List<Field> fields = new ArrayList<Field>();
    private Field key;

    TableAdapter(Class<?> type, SQLiteDatabase db) {
        this.type = type;
        this.db = db;
        this.name = type.getSimpleName();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        for (Field field : type.getDeclaredFields()) {
            PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
            if (primaryKey == null && !field.isAnnotationPresent(Column.class)) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
            sql.append(fields.size() > 1 ? ", " : "").append(field.getName()).append(' ')
                    .append(field.getType() == String.class ? "TEXT" : "INTEGER");
            if (primaryKey != null) {
                key = field;
                sql.append(primaryKey.autoincrement() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        db.execSQL(sql.append(')').toString());
    }

    /** Inserts the row, or replaces the one with its key; an autoincrement key is then set. */
    public void save(Object model) {
        try {
            ContentValues values = new ContentValues();
            for (Field field : fields) {
                Object value = field.get(model);
                if (field == key && ((Number) value).longValue() == 0 && key.getAnnotation(PrimaryKey.class).autoincrement()) {
                    continue;
                }
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof String) {
                    values.put(field.getName(), (String) value);
                } else {
                    values.put(field.getName(), ((Number) value).longValue());
                }
            }
            // Saves with INSERT OR REPLACE, so a row with the same key is deleted and a new one
            // inserted in its place, whereas DBFlow's save first checks whether the row exists and
            // then updates it or inserts it.
            long id = db.insertWithOnConflict(name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (key.getType() == long.class) {
                key.setLong(model, id);
            } else {
                key.setInt(model, (int) id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void delete(Object model) {
        try {
            db.delete(name, key.getName() + " = ?", new String[]{String.valueOf(key.get(model))});
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows the query gives, as models. */
    public <T> List<T> load(Cursor cursor) {
        List<T> models = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                @SuppressWarnings("unchecked")
                T model = (T) type.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    // In this stub only String, long and int fields are read back, and the
                    // constructor declared every non-String column INTEGER, whereas DBFlow also
                    // maps other field types, such as boolean and double.
                    if (field.getType() == String.class) {
                        field.set(model, cursor.getString(index));
                    } else if (field.getType() == long.class) {
                        field.setLong(model, cursor.getLong(index));
                    } else {
                        field.setInt(model, cursor.getInt(index));
                    }
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return models;
    }
}
