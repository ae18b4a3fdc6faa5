/*
 * Carries a wallpaper list and a chosen id between screens as intent extras: manipulate writes
 * both, and the static getters read them back with the same keys.
 */
package com.fenneza.appcore.preview

import android.content.Intent
import com.fenneza.core.models.Wallpaper

/**
 * Hands the listed wallpapers and the tapped one's id to the preview through its intent.
 */
class WallpapersIdsManipulator(private val wallpapers: List<Wallpaper>, private val currentId: Int) {

    fun manipulate(intent: Intent) {
        // The extra needs an ArrayList, so the list is copied into one.
        intent.putParcelableArrayListExtra(WALLPAPERS, ArrayList(wallpapers))
        intent.putExtra(CURRENT_ID, currentId)
    }

    companion object {
        private const val WALLPAPERS = "WallpapersIdsManipulator.WALLPAPERS"
        private const val CURRENT_ID = "WallpapersIdsManipulator.CURRENT_ID"

        @JvmStatic
        fun getWallpaperIds(intent: Intent): List<Wallpaper> = intent.getParcelableArrayListExtra<Wallpaper>(WALLPAPERS)

        /**
         * Yields -1 when the intent carries no id.
         */
        @JvmStatic
        fun getCurrentWallpaperId(intent: Intent): Int = intent.getIntExtra(CURRENT_ID, -1)
    }
}
