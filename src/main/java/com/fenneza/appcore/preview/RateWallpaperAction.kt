/*
 * Records a rating for a wallpaper, using the boolean as the rating passed to RatesManager. It
 * then redraws the like and unlike icons through ConfigStateButtons.
 */
package com.fenneza.appcore.preview

import android.content.Context
import com.fenneza.appcore.managers.RatesManager
import com.fenneza.core.models.Wallpaper
import com.obsavo.operators.actions.ParametrizedAction

class RateWallpaperAction(private val context: Context, private val rateConfigAction: ConfigStateButtons) : ParametrizedAction<Pair<Wallpaper, Boolean>> {

    override fun execute(info: Pair<Wallpaper, Boolean>) {
        RatesManager.getInstance().rate(info.first.mId, info.second)
        rateConfigAction.execute(info.first)
    }


}
