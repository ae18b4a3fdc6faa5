/*
 * Keeps an in-memory map of favourite wallpaper ids, mirrored from the Favorites table, together
 * with the image views that show each wallpaper's favourite state. The single instance loads all
 * stored rows when it is first requested, so isFavorite answers from memory without a query.
 * Adding and removing update the table, then the cache, then the remote RateManager, in that
 * order. Views are registered per wallpaper id and move with a recycled view when it is rebound to
 * another id.
 */
package com.fenneza.appcore.managers;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.widget.ImageView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.fenneza.appcore.ApplicationBase;
import com.fenneza.core.managers.RateManager;
import com.fenneza.core.models.Favorites;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FavoritesManager {

    /**
     * Created lazily by getInstance on its first call, and construction runs a database query.
     */
    private volatile static FavoritesManager instance = null;

    public static FavoritesManager getInstance() {
        if (instance == null) {
            instance = new FavoritesManager();
        }
        return instance;
    }

    /**
     * Maps a wallpaper id to true when it is a favourite. Removed ids stay in the map with false,
     * and absent ids also read as false.
     */
    private SparseBooleanArray favorites;
    /** Views are held weakly, so closed screens are not kept by this singleton. */
    private SparseArray<Map<Integer, WeakReference<ImageView>>> favoriteViews;

    private FavoritesManager() {
        favorites = new SparseBooleanArray();
        favoriteViews = new SparseArray<Map<Integer, WeakReference<ImageView>>>();

        List<Favorites> storedFavorites = new Select().from(Favorites.class).execute();
        for (Favorites item : storedFavorites) {
            favorites.append(item.mPictureId, true);
        }
    }

    public boolean addToFavorites(int wallpaperId) {
        boolean wasAdded = false;
        // A negative id returns false without touching storage.
        if (wallpaperId >= 0) {
            Favorites fav = new Favorites();
            fav.mPictureId = wallpaperId;

            // save() returns the row id, so a value above zero means the row was written.
            // Otherwise the cache and server are left unchanged.
            if (fav.save() > 0) {
                wasAdded = true;
            }
            if (wasAdded) {
                favorites.append(wallpaperId, true);

                String deviceId = ApplicationBase.getDeviceId();
                int appId = ApplicationBase.getAppId();
                new RateManager().favorite(wallpaperId, deviceId, appId, true);
            }
        }
        return wasAdded;
    }

    public boolean removedFromFavorites(int wallpaperId) {
        boolean removed = false;

        if (wallpaperId >= 0) {
            // Deletes every row with this id, so duplicate rows also go. The method returns true
            // for any non-negative id, even when no row matched.
            new Delete().from(Favorites.class)
                    .where(Favorites.getPictureIdName() + " = ?", wallpaperId)
                    .execute();
            favorites.append(wallpaperId, false);

            String deviceId = ApplicationBase.getDeviceId();
            int appId = ApplicationBase.getAppId();
            new RateManager().favorite(wallpaperId, deviceId, appId, false);

            removed = true;
        }

        return removed;
    }

    public boolean isFavorite(int wallpaperId) {
        return favorites.get(wallpaperId, false);
    }

    public void addFavoritesView(ImageView img, int wallpaperId,
                                 int lastWallpaperId) {
        Map<Integer, WeakReference<ImageView>> listOfViews = favoriteViews.get(wallpaperId,
                null);
        boolean needsNewList = listOfViews == null;
        if (needsNewList) {
            listOfViews = new HashMap<Integer, WeakReference<ImageView>>();
        }

        // Keyed by the view's hashCode, so registering the same view again replaces its entry
        // instead of adding a second one.
        listOfViews.put(img.hashCode(), new WeakReference<ImageView>(img));

        // A view rebound from another wallpaper is dropped from that wallpaper's map so it no
        // longer follows the old id. A zero or negative lastWallpaperId means there was no
        // previous binding.
        if (lastWallpaperId > 0 && lastWallpaperId != wallpaperId) {
            Map<Integer, WeakReference<ImageView>> lastListOfViews = favoriteViews.get(lastWallpaperId,
                    null);
            if (lastListOfViews != null) {
                lastListOfViews.remove(img.hashCode());
            }
        }

        if (needsNewList) {
            favoriteViews.append(wallpaperId, listOfViews);
        }
    }

    /**
     * Applies a visibility value such as View.VISIBLE or View.GONE to each still-live view for the
     * wallpaper. Cleared references are skipped but stay in the map.
     */
    private void changeFavoriteState(int wallpaperId, int newState) {
        Map<Integer, WeakReference<ImageView>> listOfViews = favoriteViews.get(wallpaperId,
                null);
        if (listOfViews != null) {
            Collection<WeakReference<ImageView>> items = listOfViews.values();
            ImageView img;
            for (Iterator<WeakReference<ImageView>> iterator = items.iterator(); iterator
                    .hasNext(); ) {
                img = iterator.next().get();
                if (img != null) {
                    img.setVisibility(newState);
                }
            }
        }
    }

}
