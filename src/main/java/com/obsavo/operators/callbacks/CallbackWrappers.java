/*
 * Builds an ActionCallback from two parametrized actions, so a response and a failure each go to
 * their own action.
 */
package com.obsavo.operators.callbacks;

import com.obsavo.operators.actions.ParametrizedAction;

public final class CallbackWrappers {

    private CallbackWrappers() {
    }

    /**
     * An ActionCallback that runs onResponse on a response and onFailure on a failure.
     */
    public static <R, F> ActionCallback<R, F> wrapCallback(ParametrizedAction<? super R> onResponse,
                                                           ParametrizedAction<? super F> onFailure) {
        // Each call is passed straight to its action, with nothing stored between calls and no
        // null check.
        return new ActionCallback<R, F>() {
            @Override
            public void onFailure(F failure) {
                onFailure.execute(failure);
            }

            @Override
            public void onResponse(R response) {
                onResponse.execute(response);
            }
        };
    }
}
