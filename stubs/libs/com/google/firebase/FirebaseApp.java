/* Stand-in for Firebase's FirebaseApp: keeps the context the app was initialised with; no registry serves the library. */
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp sInstance;
    private final Context mContext;

    private FirebaseApp(Context context) {
        mContext = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        sInstance = new FirebaseApp(context);
        return sInstance;
    }

    /** The app initialised last (used by FirebaseInstanceId). */
    public static synchronized FirebaseApp getInstance() {
        return sInstance;
    }

    public Context getApplicationContext() {
        return mContext;
    }
}
