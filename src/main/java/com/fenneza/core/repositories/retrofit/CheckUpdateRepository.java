package com.fenneza.core.repositories.retrofit;

import com.fenneza.core.models.response.ChechUpdateResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface CheckUpdateRepository {

    /**
     * The full address is the stored notification address.
     */
    @GET
    Call<ChechUpdateResponse> checkUpdate(@Url String url);
}
