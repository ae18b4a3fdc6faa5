package com.fenneza.core.managers;

import com.fenneza.core.communication.HttpClient;

import retrofit2.Retrofit;

public class ServerUrlHelper {

    /**
     * A Retrofit for the given absolute address.
     */
    public static Retrofit getRetrofitBuilder(String address) {
        // Builds a new Retrofit on every call; nothing is cached here.
        return HttpClient.INSTANCE.getRetrofitBuilder(address).build();
    }
}
