/*
 * Returns a value of type T each time it is asked.
 */
package com.obsavo.operators.values;

public interface ValueProvider<T> {
    T getValue();
}
