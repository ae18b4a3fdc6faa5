package com.fenneza.appcore.preview

import android.support.v4.app.Fragment
import com.fenneza.core.models.Wallpaper
import com.obsavo.operators.values.ValueHolder
import com.obsavo.operators.values.ValueProvider

/**
 * A preview fragment for the wallpaper current when it is asked for.
 */
class WallpaperFragmentCreator(wallpapers: List<Wallpaper>, holder: ValueHolder<Int>) : ValueProvider<Fragment> {

    private val current = CurrentWallpaperProvider(wallpapers, holder)

    /**
     * The holder is read on each call, so every call gives a new fragment for the index at that
     * moment.
     */
    override fun getValue(): Fragment = WallpaperPreviewFragment.newInstance(current.getValue())
}
