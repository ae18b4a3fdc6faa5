/*
 * Yields the current wallpaper's mId, read anew from the wrapped provider on each call.
 */
package com.fenneza.appcore.preview

import com.fenneza.core.models.Wallpaper
import com.obsavo.operators.values.ValueProvider

/**
 * The cast throws ClassCastException unless the provider holds a Wallpaper.
 */
internal class WallpaperIdProvider(private val currentWallpaperProvider: ValueProvider<*>)
    : ValueProvider<Int> by ValueProvider({ (currentWallpaperProvider.getValue() as Wallpaper).mId })
