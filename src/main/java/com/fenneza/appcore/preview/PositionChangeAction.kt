/*
 * Moves the preview between wallpapers by a signed offset and announces the new wallpaper on the
 * bus. It then updates the previous and next buttons and counts moves toward a fullscreen ad. The
 * current index lives in indexHolder, which must hold a value before execute runs.
 */
package com.fenneza.appcore.preview

import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.ImageButton
import com.fenneza.appcore.actions.ShowFullscreenAdsAction
import com.fenneza.core.StaticValues
import com.fenneza.core.models.Wallpaper
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.fillers.ViewProvider
import com.obsavo.operators.modernEventBus.SimpleEventBus
import com.obsavo.operators.values.ValueHolder

class PositionChangeAction(
        private val activity: FragmentActivity,
        private val wallpapers : List<Wallpaper>,
        private val indexHolder: ValueHolder<Int>,
        private val wallpaperChangeBus: SimpleEventBus<Wallpaper>,
        private val preview: ViewProvider<ImageButton>,
        private val next: ViewProvider<ImageButton>) : ParametrizedAction<Int> {

    private var interval = 0

    private fun currentPage() = indexHolder.value

    override fun execute(change: Int) {
        val index = currentPage()!!
        // The index moves only if that direction has room. A negative change at index 0, or a
        // positive change at the last index, does nothing and propagates nothing.
        if (change < 0 && index > 0 || change > 0 && index < wallpapers.size - 1) {
            indexHolder.value = index + change
            wallpaperChangeBus.propagate(wallpapers[currentPage()!!])
        }

        // Every non-zero request is counted, including ones blocked at an edge; a change of 0 only
        // refreshes the buttons.
        if (change != 0)
            interval++

        if (currentPage() != 0) {
            preview.view.visibility = View.VISIBLE
        } else
            preview.view.visibility = View.INVISIBLE

        // The preview button is hidden on the first page and the next button on the last page.
        if (currentPage() != wallpapers.size - 1)
            next.view.visibility = View.VISIBLE
        else
            next.view.visibility = View.INVISIBLE

        // When the count reaches StaticValues.getFullAdsInterval(), an ad is shown and counting
        // restarts at 0. With an interval of 3, the third non-zero change shows the ad.
        if (interval == StaticValues.getFullAdsInterval()) {
            ShowFullscreenAdsAction(activity).execute(false)
            interval = 0
        }
    }
}
