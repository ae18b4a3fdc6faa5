/*
 * Requests the recommended-app ad list from a URL template taken from the current server, and
 * delivers the result asynchronously to the caller's callback.
 */
package com.fenneza.core.managers;

import com.fenneza.appcore.ApplicationBase;
import com.fenneza.core.models.response.AppAdResponse;
import com.fenneza.core.repositories.retrofit.AppAdRepository;

import java.util.List;
import java.util.Random;

import retrofit2.Callback;

public class AppAdManager extends BaseApiManager {

    public void getAppAd(Callback<List<AppAdResponse>> callback) {
        String address = ApplicationBase.getApplicationBase().getDaggerComponent().getServersProvider().getCurrentServer().getRecommendedExit();

        AppAdRepository repo = getmRestAdapter().create(AppAdRepository.class);

        // [LICZNIK] becomes a random number from 0 to 99 and [GID] becomes the device id, so
        // "…?n=[LICZNIK]" might become "…?n=42".
        address = address.replace("[LICZNIK]", String.valueOf(new Random().nextInt(100))).replace("[GID]", ApplicationBase.getDeviceId());
        repo.getAdApp(address).enqueue(callback);
    }
}
