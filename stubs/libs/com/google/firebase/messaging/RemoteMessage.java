/* Stand-in for Firebase's RemoteMessage: a push message's sender and data; no registry serves the library. */
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final String mFrom;
    private final Map<String, String> mData;

    RemoteMessage(String from, Map<String, String> data) {
        mFrom = from;
        mData = data;
    }

    public String getFrom() {
        return mFrom;
    }

    public Map<String, String> getData() {
        return mData;
    }

    /** Builds a message to deliver to the app (e.g. from a test); it has no sender, so getFrom() is null. */
    public static class Builder {
        private final Map<String, String> mData = new HashMap<>();

        public Builder(String to) {
        }

        public Builder addData(String key, String value) {
            mData.put(key, value);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(null, new HashMap<>(mData));
        }
    }
}
