package com.obsavo.operators.actions;

/**
 * An operation without a parameter.
 */
public interface Action {
    /**
     * Takes no parameter and returns nothing, so any outcome goes through side effects.
     */
    void execute();
}
