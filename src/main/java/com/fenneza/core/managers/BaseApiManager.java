/*
 * Base class for API managers that holds one Retrofit instance. The no-argument constructor reads
 * the current server address at construction time, so a later change of server does not affect
 * managers that already exist.
 */
package com.fenneza.core.managers;

import com.fenneza.appcore.ApplicationBase;

import retrofit2.Retrofit;

public class BaseApiManager {

    private Retrofit mRestAdapter;

    public BaseApiManager(Retrofit restAdapter) {
        this.mRestAdapter = restAdapter;
    }

    public BaseApiManager() {
        this(ServerUrlHelper.getRetrofitBuilder(ApplicationBase.getApplicationBase().getDaggerComponent().getServersProvider().getCurrentServer().address));
    }

    public Retrofit getmRestAdapter() {
        return mRestAdapter;
    }
}
