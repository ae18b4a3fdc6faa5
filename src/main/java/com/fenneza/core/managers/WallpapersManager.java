/*
 * Lazily created singleton that supplies wallpaper lists for a category, a search phrase or the
 * favorites. getWallpaperByCategory picks a cache key and returns the list stored in items when
 * there is one. If there is none, the favorite category is read from the local ActiveAndroid
 * table, and any other request goes to downloadWallpapers. downloadWallpapers uses the list
 * WallpaperHolder has for the sort when there is no phrase, and otherwise runs an asynchronous
 * search request. Each path reports its result through the same IContentLoaderCallback.
 */
package com.fenneza.core.managers;

import android.text.TextUtils;
import android.util.SparseArray;

import com.activeandroid.query.Select;
import com.fenneza.appcore.ApplicationBase;
import com.fenneza.core.StaticValues;
import com.fenneza.core.communication.wallpapers.WallpaperHolder;
import com.fenneza.core.interfaces.IContentLoaderCallback;
import com.fenneza.core.models.Favorites;
import com.fenneza.core.models.Wallpaper;
import com.fenneza.core.models.response.SearchResponse;
import com.fenneza.core.repositories.retrofit.WallpapersRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpapersManager extends BaseApiManager {

    private static volatile WallpapersManager instance = null;
    private boolean wasLoaded = false;
    /**
     * Keyed by category id, or by the phrase hashCode for searches, so phrases with equal hashes
     * share one entry.
     */
    private SparseArray<List<Wallpaper>> items = new SparseArray<>();

    private WallpapersManager() {
    }

    public static WallpapersManager getInstance() {
        if (null == instance) {
            synchronized (WallpapersManager.class) {
                if (instance == null) {
                    instance = new WallpapersManager();
                }
            }
        }
        return instance;
    }

    public void getWallpaperByCategory(int id, String sort, String phrase, final IContentLoaderCallback<List<Wallpaper>> callback) {
        int key = id;

        // For example, phrase "sea" gives key 113743. A null or empty phrase keeps the category id
        // as the key.
        if (!TextUtils.isEmpty(phrase)) {
            key = phrase.hashCode();
        }

        // callback must not be null.
        callback.onStartLoading();

        List<Wallpaper> loadedItems = items.get(key, null);

        if (null != loadedItems)
            callback.onLoadEnded(true, loadedItems);
        else {
            // This test uses id, not key, so a favorites request that has a phrase and misses the
            // cache still loads favorites.
            if (id == StaticValues.CategoryFavorite) {
                loadFavotires(callback);
            } else {
                downloadWallpapers(id, sort, phrase, callback);
            }
        }
    }

    private void loadFavotires(IContentLoaderCallback<List<Wallpaper>> callback) {
        // The query runs synchronously on the calling thread. Each Wallpaper gets only its id, and
        // an empty table is reported as success with an empty list.
        List<Favorites> storedFavorites = new Select().from(Favorites.class).execute();
        List<Wallpaper> result = new ArrayList<>();

        for (Favorites fav : storedFavorites) {
            Wallpaper wall = new Wallpaper();
            wall.mId = fav.mPictureId;
            result.add(wall);
        }

        callback.onLoadEnded(true, result);
    }

    /**
     * Removes by cache key; for searches the key is the phrase hash.
     */
    public void clearCategory(int key) {
        // Deleting a key that is not present does nothing.
        items.delete(key);
    }

    private void downloadWallpapers(final int id, String sort, String phrase, final IContentLoaderCallback<List<Wallpaper>> callback) {
        List<Wallpaper> loadedItems = WallpaperHolder.INSTANCE.getWallpapersFor(sort);

        // An empty phrase is not null, so it skips the WallpaperHolder list and goes to the
        // network, even though its cache key was the category id.
        if (null != loadedItems && phrase == null) {
            callback.onLoadEnded(true, loadedItems);
        } else {
            // phrase can be null here when WallpaperHolder has no list for the sort.
            String address = ApplicationBase.getApplicationBase().getDaggerComponent().getServersProvider().getCurrentServer().getSearchAddress(phrase);
            WallpapersRepository repo = getmRestAdapter().create(WallpapersRepository.class);
            repo.searchWallpapers(address).enqueue(new Callback<SearchResponse>() {
                @Override
                public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                    SearchResponse searchResponse = response.body();

                    // A null body, which Retrofit returns for unsuccessful responses, is reported
                    // as a failure.
                    if (null != searchResponse) {
                        List<Wallpaper> wallpapers = searchResponse.getWallpapers();

                        callback.onLoadEnded(true, wallpapers);
                    } else callback.onLoadEnded(false, null);
                }

                @Override
                public void onFailure(Call<SearchResponse> call, Throwable t) {
                    callback.onLoadEnded(false, null);
                }
            });
        }
    }
}
