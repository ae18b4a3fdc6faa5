package com.fenneza.core.repositories.retrofit;

import com.fenneza.core.models.response.SearchResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface WallpapersRepository {

    /**
     * The full address comes from the current server's search template.
     */
    @GET
    Call<SearchResponse> searchWallpapers(@Url String url);
}
