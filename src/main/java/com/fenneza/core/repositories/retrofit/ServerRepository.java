/*
 * Declares one Retrofit GET to a path starting with "/", which Retrofit resolves from the host
 * root rather than under the base URL's path; app id, screen size, PPI, language and device id go
 * as query parameters.
 */
package com.fenneza.core.repositories.retrofit;

import com.fenneza.core.models.response.ServerResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ServerRepository {

    @GET("/android_v4/serwery.php")
    Call<ServerResponse> getServers(@Query("app") int app, @Query("x") int screenX, @Query("y") int screenY,
                                    @Query("PPI") int ppi, @Query("jezyk") String language, @Query("idtel") String udid);
}
