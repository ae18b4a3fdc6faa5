/*
 * Process-wide in-memory cache that maps a type key to its wallpaper list.
 */
package com.fenneza.core.communication.wallpapers

import com.fenneza.core.models.Wallpaper

object WallpaperHolder {

    private var wallpapers = mutableMapOf<String, List<Wallpaper>>()

    fun addWallpapers(type: String, items: List<Wallpaper>) {
        // Replaces any earlier list stored under the same type.
        wallpapers.put(type, items)
    }

    fun getWallpapersFor(type: String): List<Wallpaper>? {
        return wallpapers.get(type)
    }
}
