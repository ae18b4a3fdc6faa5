/*
 * Handles one event value of type T per call.
 */
package com.obsavo.operators.modernEventBus;

public interface EventObserver<T> {
    void onEvent(T value);
}
