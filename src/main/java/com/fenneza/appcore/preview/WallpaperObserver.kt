/*
 * Exposes three event bus registrants: one for wallpaper changes, and two for set and set-lock
 * events that pair a wallpaper with a button.
 */
package com.fenneza.appcore.preview

import android.widget.ImageButton
import com.fenneza.core.models.Wallpaper
import com.obsavo.operators.modernEventBus.EventBusRegistrant

interface WallpaperObserver {

    val wallpaperChangeObserver : EventBusRegistrant<Wallpaper>
    val setWallpaperObserver : EventBusRegistrant<Pair<Wallpaper, ImageButton>>
    val setLockWallpaperObserver : EventBusRegistrant<Pair<Wallpaper, ImageButton>>

}
