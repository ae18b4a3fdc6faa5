/*
 * Holds a creator that turns a response-or-failure callback into a server query, so callers get a
 * query bound to whichever callback they supply.
 */
package com.obsavo.android.network.experimental;

import com.obsavo.android.network.NetworkFailure;
import com.obsavo.android.network.ServerQuery;
import com.obsavo.operators.callbacks.ActionCallback;
import com.obsavo.operators.creators.ParametrizedCreator;

public class QueryDefinition<Param, Service, Response> {
    private final ParametrizedCreator<ServerQuery<Param, Response, Service>, ActionCallback<Response, NetworkFailure>> creator;

    public QueryDefinition(ParametrizedCreator<ServerQuery<Param, Response, Service>, ActionCallback<Response, NetworkFailure>> creator) {
        this.creator = creator;
    }

    /**
     * Delegates straight to the creator, so whether each call yields a new query depends on that
     * creator.
     */
    public ServerQuery<Param, Response, Service> create(ActionCallback<Response, NetworkFailure> callback) {
        return creator.create(callback);
    }
}
