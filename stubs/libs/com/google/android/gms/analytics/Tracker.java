/* Stand-in for play-services analytics' Tracker: writes each hit to the log (tag "Analytics"); no registry serves the library. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public final class Tracker {
    private final String mTrackingId;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", mTrackingId + " " + hit);
    }
}
