/*
 * Sends rate, favorite and download notifications to the vote server. Each method creates the
 * repository and enqueues its call with one shared callback, so the requests are fire-and-forget.
 */
package com.fenneza.core.managers;

import com.fenneza.core.StaticValues;
import com.fenneza.core.models.response.RateResponse;
import com.fenneza.core.repositories.retrofit.RateRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RateManager extends BaseApiManager {

    /**
     * Both handlers are empty, so results and errors from every request are discarded.
     */
    private Callback<RateResponse> callback = new Callback<RateResponse>() {
        @Override
        public void onResponse(Call<RateResponse> call, Response<RateResponse> response) {

        }

        @Override
        public void onFailure(Call<RateResponse> call, Throwable t) {

        }
    };

    public RateManager() {
        // The base URL is the fixed vote address rather than the current server from the provider.
        super(ServerUrlHelper.getRetrofitBuilder(StaticValues.ServerVoteAddress));
    }

    public void rate(int wallpaperId, String deviceId, int appId, boolean isRateUp) {
        RateRepository repo = getmRestAdapter().create(RateRepository.class);
        // true is sent as "gora" and false as "dol".
        repo.rate(wallpaperId, deviceId, appId, isRateUp ? "gora" : "dol").enqueue(callback);
    }

    public void favorite(int wallpaperId, String deviceId, int appId, boolean isFavorite) {
        RateRepository repo = getmRestAdapter().create(RateRepository.class);
        // true is sent as "tak" and false as "nie".
        repo.favorite(wallpaperId, deviceId, appId, isFavorite ? "tak" : "nie").enqueue(callback);
    }

    public void download(int wallpaperId, String deviceId, int appId) {
        RateRepository repo = getmRestAdapter().create(RateRepository.class);
        // The flag is always "tak".
        repo.downloaded(wallpaperId, deviceId, appId, "tak").enqueue(callback);
    }
}
