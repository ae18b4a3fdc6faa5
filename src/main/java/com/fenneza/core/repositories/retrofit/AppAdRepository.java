package com.fenneza.core.repositories.retrofit;

import com.fenneza.core.models.response.AppAdResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface AppAdRepository {

    /**
     * The full address comes from the server's recommended-exit template.
     */
    @GET
    Call<List<AppAdResponse>> getAdApp(@Url String url);
}
