/*
 * Exposes only the Retrofit-based constructor of BaseServerQuery; subclasses still implement
 * getServiceCall and inherit execute unchanged.
 */
package com.obsavo.android.network;

import com.obsavo.operators.callbacks.ActionCallback;

import retrofit2.Retrofit;

/**
 * Skrócona postać BaseServerQuery.
 */
public abstract class ServerQuery<P, R, S> extends BaseServerQuery<P, R, S> {
    public ServerQuery(Retrofit retrofit, Class<S> service, ActionCallback<R, NetworkFailure> callback) {
        super(retrofit, service, callback);
    }
}
