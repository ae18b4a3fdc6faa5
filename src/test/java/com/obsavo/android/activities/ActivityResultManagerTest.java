/*
 * Checks that a result is passed to every handler registered under its request code, in
 * registration order, and to no handler of another code.
 */
package com.obsavo.android.activities;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

public class ActivityResultManagerTest {

    @Test
    public void resultsReachOnlyTheHandlersOfTheirCode() {
        List<String> log = new ArrayList<>();
        ActivityResultManager manager = new ActivityResultManager();
        manager.register(1, (result, data) -> log.add("a" + result));
        manager.register(1, (result, data) -> log.add("b" + result));
        manager.register(2, (result, data) -> log.add("c" + result));
        manager.onActivityResult(1, 7, null);
        // Code 3 has no handlers, so nothing is logged and no exception is expected.
        manager.onActivityResult(3, 8, null);
        assertEquals(asList("a7", "b7"), log);
    }
}
