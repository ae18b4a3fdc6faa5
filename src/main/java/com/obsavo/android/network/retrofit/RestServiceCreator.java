package com.obsavo.android.network.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RestServiceCreator {

    private RestServiceCreator() {
    }

    /**
     * A Retrofit builder for the base address, with the Gson converter.
     */
    public static Retrofit.Builder create(String baseUrl) {
        // Returned unbuilt so callers can add more before build. Retrofit rejects a base URL whose
        // path lacks a trailing slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create());
    }
}
