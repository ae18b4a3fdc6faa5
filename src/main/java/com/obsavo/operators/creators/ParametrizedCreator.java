/*
 * Creates a value of type T from one parameter of type P.
 */
package com.obsavo.operators.creators;

public interface ParametrizedCreator<T, P> {
    T create(P param);
}
