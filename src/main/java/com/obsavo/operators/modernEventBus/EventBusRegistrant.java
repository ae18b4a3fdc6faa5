/*
 * Takes an observer that can receive values of type T.
 */
package com.obsavo.operators.modernEventBus;

public interface EventBusRegistrant<T> {
    void register(EventObserver<? super T> observer);
}
