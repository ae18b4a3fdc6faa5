package com.obsavo.operators.extractors;

/**
 * Takes a value of type R from a parameter of type P.
 */
public interface Extractor<P, R> {
    /**
     * Used by Actions.wrap to run an action on part of a larger parameter.
     */
    R from(P param);
}
