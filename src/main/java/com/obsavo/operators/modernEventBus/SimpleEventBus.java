package com.obsavo.operators.modernEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each propagated value to all registered observers, in the order they registered.
 */
public class SimpleEventBus<T> implements EventPropagator<T>, EventBusRegistrant<T> {

    private final List<EventObserver<? super T>> observers = new ArrayList<>();

    @Override
    public void register(EventObserver<? super T> observer) {
        // Duplicates are kept, so an observer registered twice is called twice per value.
        observers.add(observer);
    }

    @Override
    public void propagate(T value) {
        // Runs on the caller's thread. Registering during propagation makes the ArrayList iterator
        // throw ConcurrentModificationException.
        for (EventObserver<? super T> observer : observers) {
            observer.onEvent(value);
        }
    }
}
