/*
 * Stores and reads one notification server address in a private shared-preferences file. A null
 * context makes the update do nothing and the read return null.
 */
package com.fenneza.appcore.managers;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

    private static final String NOTIFICATION_SERVER = "NOTIFICATION_SERVER";
    private static final String NOTIFICATION_SERVER_ADDRESS = "NOTIFICATION_SERVER_ADDRESS";

    public static void updateNotificationAddress(Context context, String server) {
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(NOTIFICATION_SERVER, Context
                    .MODE_PRIVATE);
            // apply() updates memory at once and writes to disk asynchronously, so a following
            // getNotificationAddress already sees the new value.
            pref.edit().putString(NOTIFICATION_SERVER_ADDRESS, server).apply();
        }
    }

    public static String getNotificationAddress(Context context) {
        String str = null;

        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(NOTIFICATION_SERVER, Context
                    .MODE_PRIVATE);

            // Null until an address has been stored.
            str = pref.getString(NOTIFICATION_SERVER_ADDRESS, null);
        }
        return str;
    }
}
