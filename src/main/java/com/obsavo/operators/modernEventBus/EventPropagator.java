/*
 * Sends one value of type T on to its receivers.
 */
package com.obsavo.operators.modernEventBus;

public interface EventPropagator<T> {
    void propagate(T value);
}
