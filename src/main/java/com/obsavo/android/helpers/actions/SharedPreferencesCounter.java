/*
 * A persistent int counter kept under one key in the named preferences file; it reads 0 until
 * something is stored.
 */
package com.obsavo.android.helpers.actions;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A counter kept in the shared preferences file of the given name.
 */
public class SharedPreferencesCounter {

    private static final String COUNTER = "counter";

    private final SharedPreferences preferences;

    public SharedPreferencesCounter(String name, Context context) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getCounter() {
        return preferences.getInt(COUNTER, 0);
    }

    public void raiseCounter() {
        // Reads then writes, so the first raise stores 1; apply writes to disk in the background.
        preferences.edit().putInt(COUNTER, getCounter() + 1).apply();
    }
}
