/*
 * Dispatches activity results by request code: register appends a handler to that code's list, and
 * onActivityResult calls each handler in the list in registration order.
 */
package com.obsavo.android.activities;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the activity's results to the handlers registered for their request code; the activity
 * forwards its onActivityResult here.
 */
public class ActivityResultManager {

    public interface ResultHandler {
        void onResult(int resultCode, Intent data);
    }

    private final Map<Integer, List<ResultHandler>> handlers = new HashMap<>();

    public void register(int requestCode, ResultHandler handler) {
        List<ResultHandler> list = handlers.get(requestCode);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(requestCode, list);
        }
        list.add(handler);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<ResultHandler> list = handlers.get(requestCode);
        // A result for a code with no handler is dropped silently. Handlers are never removed, so
        // one registered twice runs twice.
        if (list != null) {
            for (ResultHandler handler : list) {
                handler.onResult(resultCode, data);
            }
        }
    }
}
