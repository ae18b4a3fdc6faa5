/*
 * Builds Retrofit builders that use a Gson converter and a plain OkHttpClient, either for any
 * server address or for BASE_SERVER.
 */
package com.fenneza.core.communication

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object HttpClient {
    const val BASE_SERVER = "http://gallery-server.example"

    /**
     * Each call makes a new OkHttpClient and a new builder, so changing one caller's builder never
     * affects another's.
     */
    fun getRetrofitBuilder(serverAddress: String): Retrofit.Builder {
        val httpClient = createClient()
        return Retrofit.Builder()
                .baseUrl(serverAddress)
                .addConverterFactory(createGsonConverter())
                .client(httpClient)
    }

    /**
     * The custom getter returns a fresh builder on every access instead of caching one.
     */
    val baseAddressBuilder: Retrofit.Builder get() =
        getRetrofitBuilder(BASE_SERVER)
            .addConverterFactory(createGsonConverter())


    fun createClient(): OkHttpClient {
        return OkHttpClient.Builder().build()
    }

    private fun createGsonConverter(): Converter.Factory {
        return GsonConverterFactory.create(GsonBuilder().create())
    }
}
