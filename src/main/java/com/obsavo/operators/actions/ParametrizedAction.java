package com.obsavo.operators.actions;

/**
 * An operation on one parameter of type T.
 */
public interface ParametrizedAction<T> {
    /**
     * The Actions combinators pass the parameter through unchecked, null included.
     */
    void execute(T param);
}
