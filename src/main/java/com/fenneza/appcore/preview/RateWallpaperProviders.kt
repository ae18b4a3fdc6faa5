package com.fenneza.appcore.preview

import com.fenneza.core.models.Wallpaper
import com.obsavo.operators.values.ValueProvider

/**
 * The current wallpaper with the rating direction that RateWallpaperAction takes: true likes it.
 */
class LikeWallpaperProvider(private val currentWallpaperProvider: ValueProvider<Wallpaper>)
    : ValueProvider<Pair<Wallpaper, Boolean>> by ValueProvider({ Pair(currentWallpaperProvider.value, true) })

/**
 * The current wallpaper with false: RateWallpaperAction unlikes it.
 */
class UnlikeWallpaperProvider(private val currentWallpaperProvider: ValueProvider<Wallpaper>)
    : ValueProvider<Pair<Wallpaper, Boolean>> by ValueProvider({ Pair(currentWallpaperProvider.value, false) })
