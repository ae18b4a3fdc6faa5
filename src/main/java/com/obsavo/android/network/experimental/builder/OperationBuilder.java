/*
 * Declares a staged builder where each step's return type permits only the next choice. forQuery
 * walks through result, failure and progress choices, while justQuery goes straight to build,
 * which yields an action taking the query parameter.
 */
package com.obsavo.android.network.experimental.builder;

import com.obsavo.android.components.progressswitcher.ProgressSwitcher;
import com.obsavo.android.network.NetworkFailure;
import com.obsavo.android.network.experimental.QueryDefinition;
import com.obsavo.operators.actions.ParametrizedAction;

public interface OperationBuilder {

    // query for response
    <P, S, R> StepTwo<P, S, R> forQuery(QueryDefinition<P, S, R> queryDefinition);

    // just query
    <P, S, R> StepFive<P, S, R> justQuery(QueryDefinition<P, S, R> queryDefinition);

    interface StepTwo<P, S, R> {
        // action on response
        StepThree<P, S, R> onResult(ParametrizedAction<R> resultAction);
        /**
         * Skipping the response jumps past StepThree, so no failure action can be attached on this
         * path either.
         */
        StepFour<P, S, R> skipResponse();
    }

    interface StepThree<P, S, R>  {
        // action on failure
        StepFour<P, S, R> onFailure(ParametrizedAction<NetworkFailure> failureAction);
        StepFour<P, S, R> skipFailure();
    }

    interface StepFour<P, S, R>  {
        // optional showing progress
        StepFive<P, S, R> withProgress(ProgressSwitcher progressSwitcher);
        StepFive<P, S, R> skipProgress();
    }

    interface StepFive<P, S, R>  {
        // build query request
        ParametrizedAction<P> build();
    }

}
