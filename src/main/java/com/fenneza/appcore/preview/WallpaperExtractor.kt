package com.fenneza.appcore.preview

import com.fenneza.core.models.Wallpaper
import com.obsavo.operators.extractors.Extractor
import com.obsavo.operators.values.ValueProvider

// Ignores the incoming value and always yields the currently shown wallpaper.
internal class WallpaperExtractor(private val currentWallpaperProvider: ValueProvider<*>)
    : Extractor<Int, Wallpaper> by Extractor({ currentWallpaperProvider.getValue() as Wallpaper })
