/*
 * Lazily created singleton that supplies the category list to an IContentLoaderCallback.
 * getCategories reports the start of loading, then returns items when wasLoaded is set and
 * otherwise calls downloadCategories. downloadCategories runs an asynchronous Retrofit request and
 * reports success with the response items, or failure with a null list.
 */
package com.fenneza.core.managers;

import com.fenneza.core.StaticValues;
import com.fenneza.core.interfaces.IContentLoaderCallback;
import com.fenneza.core.models.Category;
import com.fenneza.core.models.response.CategoryResponse;
import com.fenneza.core.repositories.retrofit.CategoryRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesManager extends BaseApiManager {

    /**
     * volatile lets the double-checked locking in getInstance publish only a fully constructed
     * instance to other threads.
     */
    private static volatile CategoriesManager instance = null;
    private boolean wasLoaded = false;
    private List<Category> items = new ArrayList<>();

    private CategoriesManager()
    {
    }

    public static CategoriesManager getInstance() {
        if (null == instance) {
            synchronized (CategoriesManager.class) {
                if (instance == null) {
                    instance = new CategoriesManager();
                }
            }
        }
        return instance;
    }

    public void getCategories(final IContentLoaderCallback<List<Category>> callback)
    {
        // callback must not be null, because onStartLoading is called on it before the null check
        // below.
        callback.onStartLoading();

        if (wasLoaded && null != callback) {
            callback.onLoadEnded(true, items);
        } else {
            downloadCategories(callback);
        }
    }

    private void downloadCategories(final IContentLoaderCallback<List<Category>> callback) {
        CategoryRepository repo = getmRestAdapter().create(CategoryRepository.class);
        // The second argument is always 0, and the result goes straight to the callback.
        repo.getCategories(StaticValues.Language, 0).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                CategoryResponse body = response.body();
                // Retrofit returns a null body for unsuccessful HTTP responses, and that case is
                // reported as a failure with a null list.
                if (null != body)
                    callback.onLoadEnded(true, body.Items);
                else
                    callback.onLoadEnded(false, null);
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                // Reached on network or conversion errors, which are reported the same way as an
                // empty body.
                callback.onLoadEnded(false, null);
            }
        });
    }
}
