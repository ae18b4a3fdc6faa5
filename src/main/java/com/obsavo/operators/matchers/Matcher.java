/*
 * Tests one parameter of type P and answers true or false.
 */
package com.obsavo.operators.matchers;

public interface Matcher<P> {
    boolean match(P param);
}
