/*
 * Base for server queries that can leave out the Retrofit. In that case they get one built from
 * HttpClient's default server address.
 */
package com.fenneza.core.communication

import com.obsavo.android.network.NetworkFailure
import com.obsavo.android.network.ServerQuery
import com.obsavo.operators.callbacks.ActionCallback
import retrofit2.Retrofit

abstract class BaseServerQuery<P, R, S>(retrofit: Retrofit, service: Class<S>, callback: ActionCallback<R, NetworkFailure>) : ServerQuery<P, R, S>(retrofit, service, callback) {
    /**
     * A new Retrofit instance is built for each query made through this constructor.
     */
    constructor(service: Class<S>, callback: ActionCallback<R, NetworkFailure>)
            : this(HttpClient.baseAddressBuilder.build(), service, callback)
}
