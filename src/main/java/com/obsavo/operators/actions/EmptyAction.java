package com.obsavo.operators.actions;

/**
 * Actions that do nothing, for steps that are skipped.
 */
public final class EmptyAction {

    private EmptyAction() {
    }

    public static <T> ParametrizedAction<T> doNothing() {
        // Accepts any T, null included, for slots that need an action.
        return param -> {
            // nothing to do
        };
    }
}
