package com.obsavo.operators.actions;

import com.obsavo.operators.extractors.Extractor;
import com.obsavo.operators.values.ValueProvider;

/**
 * Combinators that bind parameters to actions and join actions into one.
 */
public final class Actions {

    private Actions() {
    }

    /**
     * An Action that runs the given action with the same value every time.
     */
    public static <T> Action withStaticParam(ParametrizedAction<? super T> action, T value) {
        // The same value reference is passed on every run. Use withDynamicParam when the value
        // must change.
        return () -> action.execute(value);
    }

    /**
     * An Action that runs the given action with the provider's value, read at each run.
     */
    public static <T> Action withDynamicParam(ParametrizedAction<? super T> action, ValueProvider<? extends T> provider) {
        // getValue is called on every run, so a ValueHolder changed after building is seen.
        return () -> action.execute(provider.getValue());
    }

    /**
     * Runs the action on the value that the extractor takes from the parameter.
     */
    public static <P, R> ParametrizedAction<P> wrap(ParametrizedAction<? super R> action, Extractor<P, ? extends R> extractor) {
        // The extractor runs on each call before the action, and its result is passed on
        // unchecked.
        return param -> action.execute(extractor.from(param));
    }

    /**
     * Ignores its own parameter and runs the action with the fixed value.
     */
    public static <T> ParametrizedAction<Object> wrapDefined(ParametrizedAction<? super T> action, T value) {
        // Typed on Object so it fits any slot declared as ParametrizedAction<? super X>.
        return ignored -> action.execute(value);
    }

    /**
     * One Action running the given ones in order.
     */
    public static Action execute(Action... actions) {
        return () -> {
            // Runs in array order, and an exception stops the rest. An empty array gives an action
            // that does nothing.
            for (Action action : actions) {
                action.execute();
            }
        };
    }

    /**
     * One ParametrizedAction handing its parameter to each given one in order.
     */
    @SafeVarargs
    public static <T> ParametrizedAction<T> execute(ParametrizedAction<? super T>... actions) {
        return param -> {
            // Each action gets the same parameter in order, and a throw skips the remaining ones.
            for (ParametrizedAction<? super T> action : actions) {
                action.execute(param);
            }
        };
    }
}
