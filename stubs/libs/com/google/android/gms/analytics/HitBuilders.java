/* Stand-in for play-services analytics' HitBuilders: an event hit as a map of its fields; no registry serves the library. */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HitBuilders {
    private HitBuilders() {
    }

    public static class EventBuilder {
        private final Map<String, String> mFields = new LinkedHashMap<>();

        public EventBuilder setCategory(String category) {
            mFields.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            mFields.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            mFields.put("label", label);
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(mFields);
        }
    }
}
