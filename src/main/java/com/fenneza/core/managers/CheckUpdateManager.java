/*
 * Builds a Retrofit update-check call for the given address and returns it without running it, so
 * the caller must execute or enqueue it.
 */
package com.fenneza.core.managers;

import com.fenneza.core.models.response.ChechUpdateResponse;
import com.fenneza.core.repositories.retrofit.CheckUpdateRepository;

import retrofit2.Call;

public class CheckUpdateManager extends BaseApiManager {
    public Call<ChechUpdateResponse> checkUpdate(String address) {
        CheckUpdateRepository repo = getmRestAdapter().create(CheckUpdateRepository.class);
        return repo.checkUpdate(address);
    }
}
