/*
 * Implements the staged builder with step objects that carry the query definition and the actions
 * gathered so far forward to the next step. Skipped choices are filled with no-op actions or the
 * empty progress switcher. StepFiveImpl creates the server query once, and the built action shows
 * progress and then runs that query for each parameter.
 */
package com.obsavo.android.network.experimental.builder;

import com.obsavo.android.components.progressswitcher.EmptyProgressSwitcher;
import com.obsavo.android.components.progressswitcher.ProgressSwitcher;
import com.obsavo.android.network.NetworkFailure;
import com.obsavo.android.network.ServerQuery;
import com.obsavo.android.network.experimental.QueryDefinition;
import com.obsavo.operators.actions.EmptyAction;
import com.obsavo.operators.actions.ParametrizedAction;
import com.obsavo.operators.callbacks.ActionCallback;
import com.obsavo.operators.callbacks.CallbackWrappers;

public class OperationBuilderImpl implements OperationBuilder {

    @Override
    public <P, S, R> StepTwo<P, S, R> forQuery(QueryDefinition<P, S, R> queryDefinition) {
        return new StepTwoImpl<>(queryDefinition);
    }

    @Override
    public <P, S, R> StepFive<P, S, R> justQuery(QueryDefinition<P, S, R> queryDefinition) {
        // Both callback methods ignore their argument and the empty switcher is used, so the built
        // action only fires the query.
        return new StepFiveImpl<>(queryDefinition, new ActionCallback<R, NetworkFailure>() {

            @Override
            public void onFailure(NetworkFailure failure) {
                // nothing to do
            }

            @Override
            public void onResponse(R response) {
                // nothing to do
            }
        }, EmptyProgressSwitcher.getInstance());
    }


    public class StepTwoImpl<P, S, R> implements StepTwo<P, S, R> {

        private final QueryDefinition<P, S, R> queryDefinition;

        StepTwoImpl(QueryDefinition<P, S, R> queryDefinition) {
            this.queryDefinition = queryDefinition;
        }

        @Override
        public StepThree<P, S, R> onResult(ParametrizedAction<R> resultAction) {
            return new StepThreeImpl<>(queryDefinition, resultAction);
        }

        @Override
        public StepFour<P, S, R> skipResponse() {
            // No-op actions fill both the response and failure slots, since this path never
            // reaches StepThree.
            return new StepFourImpl<>(queryDefinition, EmptyAction.doNothing(), EmptyAction.doNothing());
        }
    }

    private class StepThreeImpl<P, S, R> implements StepThree<P, S, R> {

        private final QueryDefinition<P, S, R> queryDefinition;
        private final ParametrizedAction<R> resultAction;

        StepThreeImpl(QueryDefinition<P, S, R> queryDefinition, ParametrizedAction<R> resultAction) {
            this.queryDefinition = queryDefinition;
            this.resultAction = resultAction;
        }

        @Override
        public StepFour<P, S, R> onFailure(ParametrizedAction<NetworkFailure> failureAction) {
            return new StepFourImpl<>(queryDefinition, resultAction, failureAction);
        }

        @Override
        public StepFour<P, S, R> skipFailure() {
            // Failures are still delivered, but to a no-op action.
            return new StepFourImpl<>(queryDefinition, resultAction, EmptyAction.doNothing());
        }
    }

    class StepFourImpl<P, S, R> implements StepFour<P, S, R>  {

        private final QueryDefinition<P, S, R> queryDefinition;
        private final ParametrizedAction<R> resposeAction;
        private final ParametrizedAction<NetworkFailure> failureAction;

        public StepFourImpl(QueryDefinition<P, S, R> queryDefinition, ParametrizedAction<R> resposeAction, ParametrizedAction<NetworkFailure> failureAction) {
            this.queryDefinition = queryDefinition;
            this.resposeAction = resposeAction;
            this.failureAction = failureAction;
        }

        @Override
        public StepFive<P, S, R> withProgress(ProgressSwitcher progressSwitcher) {
            // Progress is hidden before the user's action runs, so the indicator is cleared even
            // if that action throws; the failure lambda below does the same.
            ParametrizedAction<R> callback = response -> {
                progressSwitcher.hideProgress();
                resposeAction.execute(response);
            };
            ParametrizedAction<NetworkFailure> failureCallback = failure -> {
                progressSwitcher.hideProgress();
                failureAction.execute(failure);
            };
            // The two wrapped actions become one ActionCallback for the query, and the same
            // switcher goes to StepFiveImpl, which shows it on each run.
            return new StepFiveImpl<>(queryDefinition, CallbackWrappers.wrapCallback(callback, failureCallback),
                    progressSwitcher);
        }

        @Override
        public StepFive<P, S, R> skipProgress() {
            // The empty switcher lets StepFiveImpl call showProgress without null checks.
            return new StepFiveImpl<>(queryDefinition, CallbackWrappers.wrapCallback(resposeAction, failureAction),
                    EmptyProgressSwitcher.getInstance());
        }
    }

    class StepFiveImpl<P, S, R> implements StepFive<P, S, R>  {
        private final ProgressSwitcher progressSwitcher;
        private final ServerQuery<P, R, S> query;

        StepFiveImpl(QueryDefinition<P, S, R> queryDefinition, ActionCallback<R, NetworkFailure> callback, ProgressSwitcher progressSwitcher) {
            this.progressSwitcher = progressSwitcher;
            // The query is created here, when the chain reaches StepFive, not when build or the
            // returned action runs; calling build twice gives two actions sharing this query.
            query = queryDefinition.create(callback);
        }

        @Override
        public ParametrizedAction<P> build() {
            // Progress is shown before the query starts; hiding it is left to the callback wrapped
            // in withProgress.
            return param -> {
                progressSwitcher.showProgress();
                query.execute(param);
            };
        }
    }

}
