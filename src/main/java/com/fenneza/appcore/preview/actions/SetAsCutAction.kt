/*
 * Sets a downloaded wallpaper through CutAsViewAction, passing the horizontal scroll view, a
 * progress-bar visibility toggle and setAsLockScreen. The ads state gates it the same way as in
 * SetAction. When the state is BEFORE, a fullscreen ad runs first and the base class's execute
 * follows whatever the ad's outcome. When the state is AFTER, an ad is shown once the after-set
 * feedback has been given.
 */
package com.fenneza.appcore.preview.actions

import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.RelativeLayout
import com.fenneza.appcore.R
import com.fenneza.appcore.actions.ShowFullscreenAdsAction
import com.fenneza.appcore.managers.FileManager
import com.fenneza.core.Callback
import com.fenneza.core.StaticValues
import com.fenneza.core.models.Wallpaper
import com.fenneza.core.models.response.EAdsHelperWhenShow
import com.obsavo.android.logic.actions.VisibilityChangeAction
import com.obsavo.operators.actions.Action
import com.obsavo.operators.actions.Actions
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.actions.and
import com.obsavo.operators.fillers.ViewProvider
import com.obsavo.operators.values.ValueProvider
import java.io.File
import kotlin.Pair

class SetAsCutAction(private val activity: FragmentActivity?, private val horizontalScrollView: ViewProvider<HorizontalScrollView>, private val progressBarView: ViewProvider<RelativeLayout>, private val setAsLockScreen: Boolean, val maxAddresprovider: (Int) -> String) : BaseWithDownladAction() {


    override fun getFile(wallpaperId: Int): File {
        return FileManager().getDownloadedWallpaperFile(wallpaperId, 0)
    }

    override fun action(id: Int?, file: File?, button: ImageButton?) {
        // AfterSetAction always receives true here, so the feedback cannot show a cancel. If
        // activity is null, the toast view passed in is null. The file is passed on even when
        // null.
        CutAsViewAction(activity, horizontalScrollView, VisibilityChangeAction(progressBarView), (Actions.withDynamicParam(AfterSetAction(activity?.findViewById<View>(R.id.tv_after_set_toast), button), ValueProvider { true }) and adsAction()),setAsLockScreen).execute(file)
    }

    private fun adsAction(): Action {
        // A plain Action rather than a ParametrizedAction, so it can be chained after the
        // fixed-parameter feedback.
        return object : Action {
            override fun execute() {
                if (StaticValues.getAdsSetState() == EAdsHelperWhenShow.AFTER) {
                    ShowFullscreenAdsAction(activity).execute(true)
                }
            }
        }
    }

    override fun execute(pair: Pair<Wallpaper, ImageButton>) {
        // The lambda captures super.execute so that the ad callback can call it later.
        val action = { super.execute(pair) }
        if (StaticValues.getAdsSetState() == EAdsHelperWhenShow.BEFORE) {
            // Both callbacks continue, so an ad failure never prevents the set.
            ShowFullscreenAdsAction(activity, object : Callback<Void, Void> {
                override fun onSuccess(success: Void?) {
                    action()
                }

                override fun onFailure(failure: Void?) {
                    action()
                }
            }).execute(true)
        } else {
            action()
        }
    }

    override fun getDownloadAction(): ParametrizedAction<Int> {
        // This lambda repeats getFile's logic inline, so a change to getFile must be mirrored here
        // or the downloaded file and the file handed to action will differ.
        return DownloadAction(activity, this, maxAddresprovider, { FileManager().getDownloadedWallpaperFile(it, 0) }, false, null, true)
    }
}
