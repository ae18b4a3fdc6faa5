/*
 * Checks that each value sent on the bus reaches every observer in registration order, whether it
 * is sent by propagate or through the bus adapted to an action.
 */
package com.obsavo.operators.modernEventBus;

import com.obsavo.operators.actions.ActionsExtensionsKt;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

public class SimpleEventBusTest {

    @Test
    public void eachValueReachesAllObservers() {
        List<String> log = new ArrayList<>();
        SimpleEventBus<String> bus = new SimpleEventBus<>();
        bus.register(v -> log.add("a" + v));
        // asObserver turns a plain lambda into an observer the bus accepts.
        bus.register(ActionsExtensionsKt.asObserver(v -> log.add("b" + v)));
        // asAction makes the bus an action whose execute sends the value just as propagate does.
        ActionsExtensionsKt.asAction(bus).execute("1");
        bus.propagate("2");
        assertEquals(asList("a1", "b1", "a2", "b2"), log);
    }
}
