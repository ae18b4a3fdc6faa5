/*
 * Stand-in for ActiveAndroid's Model: a row of the table named by the subclass's @Table, its
 * @Column public fields stored through android.database.sqlite; no registry serves the library.
 */
package com.activeandroid;

import android.content.ContentValues;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

public abstract class Model {
    Long mId;

    public final Long getId() {
        return mId;
    }

    /** Inserts the row, or updates it when it has an id already; returns the row id. */
    public final Long save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.columns(getClass())) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1L : 0L);
                } else {
                    // Numbers are stored as long, which drops fractions, unlike ActiveAndroid.
                    values.put(name, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String table = ActiveAndroid.tableName(getClass());
        if (mId == null) {
            mId = ActiveAndroid.getDatabase(getClass()).insert(table, null, values);
        } else {
            ActiveAndroid.getDatabase(getClass()).update(table, values, "Id = ?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }
}
