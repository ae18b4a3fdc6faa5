package com.fenneza.appcore.preview

import android.view.View
import com.fenneza.appcore.R
import com.obsavo.android.logic.initializers.InitializerManger
import com.obsavo.operators.fillers.ViewProvider

/**
 * Shows a plain placeholder in the ad place instead of a banner.
 */
class AdsPlaceholderInitializer(private val adView: ViewProvider<View>) : InitializerManger.Initializer {

    override fun initialize() {
        // The view is read when initialize runs, so it must exist by then.
        adView.view.setBackgroundResource(R.drawable.ad_placeholder)
    }
}
