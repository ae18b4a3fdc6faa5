/*
 * Sets the like, unlike and favourite icons from the stored rating and favourite state of one
 * wallpaper. FavoriteAction and RateWallpaperAction call execute after changing that state, so the
 * icons follow each change.
 */
package com.fenneza.appcore.preview

import android.widget.ImageButton
import com.fenneza.appcore.R
import com.fenneza.appcore.managers.FavoritesManager
import com.fenneza.appcore.managers.RatesManager
import com.fenneza.core.models.Wallpaper
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.fillers.ViewProvider

class ConfigStateButtons(
        private val like: ViewProvider<ImageButton>,
        private val unlike: ViewProvider<ImageButton>,
        private val favorite: ViewProvider<ImageButton>) : ParametrizedAction<Wallpaper> {

    override fun execute(wallpaper: Wallpaper?) {
        // A null wallpaper leaves every icon unchanged.
        wallpaper?.let {
            // A Down rating lights only unlike and an Up rating lights only like. Any other state
            // turns both off.
            when (RatesManager.getInstance().wasRated(wallpaper.mId)) {
                RatesManager.ERateStates.Down -> {
                    like.view.setImageResource(R.drawable.ic_preview_like)
                    unlike.view.setImageResource(R.drawable.ic_preview_unlike_on)
                }
                RatesManager.ERateStates.Up -> {
                    like.view.setImageResource(R.drawable.ic_preview_like_on)
                    unlike.view.setImageResource(R.drawable.ic_preview_unlike)
                }
                else -> {
                    like.view.setImageResource(R.drawable.ic_preview_like)
                    unlike.view.setImageResource(R.drawable.ic_preview_unlike)
                }
            }


            // The heart is filled exactly when this wallpaper's id is a favourite.
            if (FavoritesManager.getInstance().isFavorite(wallpaper.mId)) {
                favorite.view.setImageResource(R.drawable.ic_preview_heart_on)
            } else {
                favorite.view.setImageResource(R.drawable.ic_preview_heart)
            }
        }
    }

}
