/*
 * Stand-in for ActiveAndroid's From clause of Select and Delete: runs the query on the app's SQLite
 * database, every value a bound argument; no registry serves the library.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class From<T extends Model> {
    private final Class<T> mType;
    private final boolean mDelete;
    private String mWhere;
    private String[] mArgs;

    From(Class<T> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    /** A where clause with "?" for each value; the values are bound, as text. */
    public From<T> where(String clause, Object... args) {
        mWhere = clause;
        mArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            mArgs[i] = String.valueOf(args[i]);
        }
        return this;
    }

    /** The matching rows; a Delete removes them and returns an empty list. */
    public List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase(mType);
        String table = mType.getAnnotation(Table.class).name();
        if (mDelete) {
            db.delete(table, mWhere, mArgs);
            return Collections.emptyList();
        }
        List<T> rows = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM " + table + (mWhere == null ? "" : " WHERE " + mWhere), mArgs);
        try {
            while (cursor.moveToNext()) {
                rows.add(ActiveAndroid.load(mType, cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** The first matching row, or null. */
    public T executeSingle() {
        // This loads every matching row and keeps the first, unlike ActiveAndroid, which limits
        // the query to one row.
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
