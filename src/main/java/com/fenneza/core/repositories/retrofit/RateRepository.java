/*
 * Declares three Retrofit GET calls to the same vote.php endpoint, all sending wallpaper, device
 * and app ids.
 */
package com.fenneza.core.repositories.retrofit;

import com.fenneza.core.models.response.RateResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RateRepository {

	/**
	 * The three calls differ only in the query key that carries the action string: kciuk here,
	 * lubi and pobrana below.
	 */
	@GET("vote.php")
	Call<RateResponse> rate(@Query("id") int wallpaperId, @Query("gid") String deviceId,
								   @Query("app_id") int appId, @Query("kciuk") String action);

	@GET("vote.php")
	Call<RateResponse> favorite(@Query("id") int wallpaperId, @Query("gid") String deviceId,
								   @Query("app_id") int appId, @Query("lubi") String action);

	@GET("vote.php")
	Call<RateResponse> downloaded(@Query("id") int wallpaperId, @Query("gid") String deviceId,
								   @Query("app_id") int appId, @Query("pobrana") String action);
}
