/*
 * Retrofit call for one page of categories; the language and page are sent as the jezyk and strona
 * query parameters.
 */
package com.fenneza.core.repositories.retrofit;

import com.fenneza.core.models.response.CategoryResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CategoryRepository {

    @GET("android_v4/kategorie.php")
    Call<CategoryResponse> getCategories(@Query("jezyk") String language, @Query("strona") int page);
}
