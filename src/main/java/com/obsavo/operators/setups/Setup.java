package com.obsavo.operators.setups;

/**
 * Configures the given content, e.g. a view.
 */
public interface Setup<V> {
    /**
     * Runs when InitializerManger.initialize runs, with the view fetched at that moment.
     */
    void setup(V content);
}
