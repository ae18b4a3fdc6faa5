/*
 * Stand-in for ActiveAndroid's entry point: the app's one SQLite database (android.database.sqlite)
 * and a table per model class, made from its annotations on first use; no registry serves the library.
 */
package com.activeandroid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ActiveAndroid {
    private static SQLiteDatabase sDatabase;
    private static final Set<Class<?>> sTables = new HashSet<>();

    private ActiveAndroid() {
    }

    /** Opens the app's database; each call opens it anew for the given context. */
    public static synchronized void initialize(Context context) {
        sDatabase = new SQLiteOpenHelper(context, "activeandroid.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        sTables.clear();
    }

    /** The database, with the table of the given model class made if it is not there yet. */
    public static synchronized SQLiteDatabase getDatabase(Class<? extends Model> type) {
        // Tables are made per model on first use, unlike ActiveAndroid, which makes all of them
        // when it creates the database.
        if (sTables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(tableName(type)).append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                sql.append(", ").append(field.getAnnotation(Column.class).name())
                        .append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
            sDatabase.execSQL(sql.append(')').toString());
        }
        return sDatabase;
    }

    /** A row of the cursor as a new object of the model class (public no-arg constructor). */
    public static <T extends Model> T load(Class<T> type, Cursor cursor) {
        try {
            T row = type.getConstructor().newInstance();
            row.mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
            for (Field field : columns(type)) {
                int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                Class<?> fieldType = field.getType();
                if (fieldType == String.class) {
                    field.set(row, cursor.getString(index));
                } else if (fieldType == boolean.class) {
                    field.setBoolean(row, cursor.getInt(index) != 0);
                } else if (fieldType == long.class) {
                    field.setLong(row, cursor.getLong(index));
                } else {
                    field.setInt(row, cursor.getInt(index));
                }
            }
            return row;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    static List<Field> columns(Class<?> type) {
        List<Field> columns = new ArrayList<>();
        for (Field field : type.getFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                columns.add(field);
            }
        }
        return columns;
    }
}
