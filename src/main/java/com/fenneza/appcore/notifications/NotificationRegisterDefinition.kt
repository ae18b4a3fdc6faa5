/*
 * Builds a query that registers this device's push token with the notification backend at
 * SERVER_ADDRESS. getServiceCall gathers the package name, device id, current local time and
 * language and sends them with the token. The companion's definition holds a creator, so callers
 * get a fresh instance for each callback.
 */
package com.fenneza.appcore.notifications

import com.fenneza.appcore.ApplicationBase
import com.fenneza.core.StaticValues
import com.fenneza.core.communication.BaseServerQuery
import com.fenneza.core.communication.HttpClient
import com.obsavo.android.network.NetworkFailure
import com.obsavo.android.network.experimental.QueryDefinition
import com.obsavo.operators.callbacks.ActionCallback
import com.obsavo.operators.creators.ParametrizedCreator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import retrofit2.Call

const val SERVER_ADDRESS = "http://push-backend.example"

class NotificationRegisterDefinition(callback: ActionCallback<Void, NetworkFailure>)
    : BaseServerQuery<String, Void, NotificationRegisterService>(
        HttpClient.getRetrofitBuilder(SERVER_ADDRESS).build(),
        NotificationRegisterService::class.java,
        callback)
{

    /**
     * The time is the device's local clock as hours and minutes in ASCII digits, e.g. "14:05".
     */
    override fun getServiceCall(service: NotificationRegisterService, token: String): Call<Void> {
        val context = ApplicationBase.getContext()
        val date = SimpleDateFormat("HH:mm", Locale.US).format(Calendar.getInstance().time)
        val packageName = context.packageName
        val deviceId = ApplicationBase.getDeviceId()
        // The language is read from a shared static when the call is built, so whatever value is
        // set at that moment is sent.
        val language = StaticValues.Language
        return service.registerDeviceOnServer(packageName, token, deviceId, date, language)
    }

    companion object {
        val definition: QueryDefinition<String, NotificationRegisterService, Void>
            get() = QueryDefinition(ParametrizedCreator {NotificationRegisterDefinition(it as ActionCallback<Void, NetworkFailure>)})
    }
}
