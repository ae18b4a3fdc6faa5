/*
 * Toggles whether a wallpaper is a favourite, then redraws its icons.
 */
package com.fenneza.appcore.preview

import android.content.Context
import com.fenneza.appcore.managers.FavoritesManager
import com.fenneza.core.models.Wallpaper
import com.obsavo.operators.actions.ParametrizedAction

class FavoriteAction(private val context: Context, private val rateConfigAction: ConfigStateButtons) : ParametrizedAction<Wallpaper> {

    override fun execute(wallpaper: Wallpaper) {
        val wallpaperId = wallpaper.mId
        // Adds the wallpaper when it is absent and removes it when present. The refresh runs
        // afterwards, so it reads the new state.
        if (!FavoritesManager.getInstance().isFavorite(wallpaperId)) {
            FavoritesManager.getInstance().addToFavorites(wallpaperId)
        } else {
            FavoritesManager.getInstance().removedFromFavorites(wallpaperId)
        }
        rateConfigAction.execute(wallpaper)
    }
}
