/*
 * Builds the retrofit call that fetches the server list. The base query supplies a
 * ServerRepository service, and getServiceCall maps each ServerConfigParam field onto getServers.
 * The companion exposes a QueryDefinition whose creator wraps a given callback into a new query.
 */
package com.fenneza.core.communication.server

import com.fenneza.appcore.ApplicationBase
import com.fenneza.core.communication.BaseServerQuery
import com.fenneza.core.models.response.ServerResponse
import com.fenneza.core.repositories.retrofit.ServerRepository
import com.obsavo.android.network.NetworkFailure
import com.obsavo.android.network.experimental.QueryDefinition
import com.obsavo.operators.callbacks.ActionCallback
import com.obsavo.operators.creators.ParametrizedCreator
import retrofit2.Call

class ServerConfigServerQuery(callback: ActionCallback<ServerResponse, NetworkFailure>)
    : BaseServerQuery<ServerConfigParam, ServerResponse, ServerRepository>(ServerRepository::class.java, callback){

    override fun getServiceCall(service: ServerRepository, param: ServerConfigParam): Call<ServerResponse> {
        // The device id is read when the call is built rather than carried in the param.
        return service.getServers(param.appId, param.screenX, param.screenY, param.ppi, param.language, ApplicationBase.getDeviceId())
    }

    companion object {
        fun getDefinition() : QueryDefinition<ServerConfigParam, ServerRepository, ServerResponse> {
            return QueryDefinition(ParametrizedCreator { ServerConfigServerQuery(it as ActionCallback<ServerResponse, NetworkFailure>) })
        }
    }
}
