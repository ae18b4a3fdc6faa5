/*
 * Declares the single Retrofit GET that registers a device: each argument becomes a named query
 * parameter added to the fixed path, and the Void call expects no response body.
 */
package com.fenneza.appcore.notifications

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface NotificationRegisterService {

    @GET("android_v4/powiadomienia_push.php?opcja=dodaj")
    fun registerDeviceOnServer(@Query("applicationId") applicationId: String,
                               @Query("tokenFCM") token: String,
                               @Query("id_tel") deviceId: String,
                               @Query("godzina") time: String,
                               @Query("jezyk") language: String): Call<Void>
}
