/*
 * Stand-in for ActiveAndroid, an ORM that no registry serves: the members the app's models call,
 * written for this project over android.database.sqlite.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/** How a model class maps to its table: names, SQL types, and the conversion of each column. */
final class TableInfo {

    private static final ObjectMapper json = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    final Class<? extends Model> type;
    final String name;
    final String idName;
    final List<Field> fields = new ArrayList<Field>();

    TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        this.name = table != null ? table.name() : type.getSimpleName();
        this.idName = table != null ? table.id() : "Id";
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
    }

    static String columnName(Field field) {
        String name = field.getAnnotation(Column.class).name();
        return name.length() == 0 ? field.getName() : name;
    }

    @SuppressWarnings("unchecked")
    void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (").append(idName).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        StringBuilder keys = new StringBuilder();
        for (Field field : fields) {
            Column column = field.getAnnotation(Column.class);
            sql.append(", ").append(columnName(field)).append(' ').append(sqlType(field));
            if (isModel(field.getType())) {
                TableInfo target = Cache.getTableInfo((Class<? extends Model>) field.getType());
                keys.append(", FOREIGN KEY(").append(columnName(field)).append(") REFERENCES ")
                        .append(target.name).append('(').append(target.idName).append(") ON DELETE ")
                        .append(column.onDelete().name().replace('_', ' '));
            }
        }
        db.execSQL(sql.append(keys).append(')').toString());
        for (Field field : fields) {
            if (field.getAnnotation(Column.class).index()) {
                db.execSQL("CREATE INDEX IF NOT EXISTS index_" + name + "_" + columnName(field)
                        + " ON " + name + " (" + columnName(field) + ")");
            }
        }
    }

    private static boolean isModel(Class<?> type) {
        return Model.class.isAssignableFrom(type);
    }

    private static String sqlType(Field field) {
        Class<?> type = field.getType();
        if (field.getAnnotation(Column.class).isJsonText() || type == String.class || type.isEnum()) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class
                || type == Date.class || isModel(type)) {
            return "INTEGER";
        }
        throw new IllegalArgumentException("no column type for " + field);
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields) {
                String column = columnName(field);
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(column);
                } else if (field.getAnnotation(Column.class).isJsonText()) {
                    values.put(column, json.writeValueAsString(value));
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Date) {
                    values.put(column, ((Date) value).getTime());
                } else if (value instanceof Enum) {
                    values.put(column, ((Enum<?>) value).name());
                } else if (value instanceof Model) {
                    values.put(column, ((Model) value).getId());
                } else if (value instanceof byte[]) {
                    values.put(column, (byte[]) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void load(Model model, Cursor cursor) {
        try {
            for (Field field : fields) {
                int index = cursor.getColumnIndex(columnName(field));
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                Column column = field.getAnnotation(Column.class);
                Object value;
                if (column.isJsonText()) {
                    value = json.readValue(cursor.getString(index), jsonType(field, column));
                } else if (type == String.class) {
                    value = cursor.getString(index);
                } else if (type == boolean.class || type == Boolean.class) {
                    value = cursor.getInt(index) != 0;
                } else if (type == int.class || type == Integer.class) {
                    value = cursor.getInt(index);
                } else if (type == long.class || type == Long.class) {
                    value = cursor.getLong(index);
                } else if (type == short.class || type == Short.class) {
                    value = cursor.getShort(index);
                } else if (type == byte.class || type == Byte.class) {
                    value = (byte) cursor.getInt(index);
                } else if (type == float.class || type == Float.class) {
                    value = cursor.getFloat(index);
                } else if (type == double.class || type == Double.class) {
                    value = cursor.getDouble(index);
                } else if (type == Date.class) {
                    value = new Date(cursor.getLong(index));
                } else if (type.isEnum()) {
                    value = Enum.valueOf((Class<Enum>) type, cursor.getString(index));
                } else if (isModel(type)) {
                    // Each referenced model is read with a fresh query through Model.load;
                    // ActiveAndroid first looks in its entity cache and queries only when the row
                    // is not cached.
                    value = Model.load((Class<? extends Model>) type, cursor.getLong(index));
                } else {
                    value = cursor.getBlob(index);
                }
                field.set(model, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static JavaType jsonType(Field field, Column column) {
        if (column.collection() != void.class) {
            return json.getTypeFactory().constructCollectionType(
                    (Class<? extends Collection>) column.collection(), column.element());
        }
        if (column.element() != void.class) {
            return json.getTypeFactory().constructType(column.element());
        }
        return json.getTypeFactory().constructType(field.getGenericType());
    }
}
