/*
 * Stand-in for ActiveAndroid, an ORM that no registry serves: the members the app's models call,
 * written for this project over android.database.sqlite.
 */
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.query.Select;

import java.util.List;

/** A row of its class's table; its id is set once it is saved or loaded. */
public abstract class Model {

    private Long mId;

    public final Long getId() {
        return mId;
    }

    /**
     * Inserts the row, or updates it once it has an id. Returns the id.
     */
    public final Long save() {
        TableInfo table = Cache.getTableInfo(getClass());
        SQLiteDatabase db = Cache.openDatabase();
        if (mId == null) {
            mId = db.insertOrThrow(table.name, null, table.toValues(this));
        } else {
            db.update(table.name, table.toValues(this), table.idName + " = ?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    public final void delete() {
        TableInfo table = Cache.getTableInfo(getClass());
        Cache.openDatabase().delete(table.name, table.idName + " = ?", new String[]{String.valueOf(mId)});
    }

    /**
     * Deletes the row of the given class with this id.
     */
    public static void delete(Class<? extends Model> type, long id) {
        TableInfo table = Cache.getTableInfo(type);
        Cache.openDatabase().delete(table.name, table.idName + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * The rows of another model whose given column refers to this one.
     */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type).where(foreignKey + " = ?", mId).execute();
    }

    static <T extends Model> T load(Class<T> type, long id) {
        return new Select().from(type).where(Cache.getTableInfo(type).idName + " = ?", id).executeSingle();
    }

    public final void loadFromCursor(Cursor cursor) {
        TableInfo table = Cache.getTableInfo(getClass());
        mId = cursor.getLong(cursor.getColumnIndexOrThrow(table.idName));
        table.load(this, cursor);
    }
}
