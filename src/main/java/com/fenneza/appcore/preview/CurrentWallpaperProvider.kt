package com.fenneza.appcore.preview

import com.fenneza.core.models.Wallpaper
import com.obsavo.operators.values.ValueHolder
import com.obsavo.operators.values.ValueProvider

/**
 * The wallpaper at the holder's index; an index of -1 (the id was not in the list) reads the
 * first one.
 */
class CurrentWallpaperProvider(private val wallpapers: List<Wallpaper>, private val holder: ValueHolder<Int>)
    : ValueProvider<Wallpaper> by ValueProvider({ wallpapers[holder.value.coerceAtLeast(0)] })
