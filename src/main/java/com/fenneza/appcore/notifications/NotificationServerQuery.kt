/*
 * Wraps the check-update request as a query object: getServiceCall hands its string parameter
 * straight to CheckUpdateRepository.checkUpdate. Unlike the registration query, it passes no
 * Retrofit instance to the base class.
 */
package com.fenneza.appcore.notifications

import com.fenneza.core.communication.BaseServerQuery
import com.fenneza.core.models.response.ChechUpdateResponse
import com.fenneza.core.repositories.retrofit.CheckUpdateRepository
import com.obsavo.android.network.NetworkFailure
import com.obsavo.android.network.experimental.QueryDefinition
import com.obsavo.operators.callbacks.ActionCallback
import com.obsavo.operators.creators.ParametrizedCreator
import retrofit2.Call

class NotificationServerQuery(callback: ActionCallback<ChechUpdateResponse, NetworkFailure>)
    : BaseServerQuery<String, ChechUpdateResponse, CheckUpdateRepository>(
        CheckUpdateRepository::class.java,
        callback){

    override fun getServiceCall(service: CheckUpdateRepository, param: String): Call<ChechUpdateResponse> {
        return service.checkUpdate(param)
    }

    companion object {
        /**
         * Each read creates a new QueryDefinition whose creator builds a NotificationServerQuery
         * for the callback it receives.
         */
        val definition: QueryDefinition<String, CheckUpdateRepository, ChechUpdateResponse>
            get() = QueryDefinition(ParametrizedCreator {NotificationServerQuery(it as ActionCallback<ChechUpdateResponse, NetworkFailure>)})
    }
}
