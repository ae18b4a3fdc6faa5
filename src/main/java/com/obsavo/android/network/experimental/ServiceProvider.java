/*
 * Exposes one shared instance through getInstance, and its lookup hands back the default call it
 * is given, whatever service class and parameter are passed.
 */
package com.obsavo.android.network.experimental;

import retrofit2.Call;

public class ServiceProvider {

    private static final ServiceProvider INSTANCE = new ServiceProvider();

    public static ServiceProvider getInstance() {
        return INSTANCE;
    }

    public <Response, Service, Param> Call<Response> tryGetServiceFor(Class<Service> serviceClass,
                                                                      Param param, Call<Response> defaultCall) {
        return defaultCall;
    }
}
