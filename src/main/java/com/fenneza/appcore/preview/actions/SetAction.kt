/*
 * Sets a downloaded wallpaper file as the wallpaper, with a fullscreen ad shown before or after
 * depending on the ads state. execute puts an ad in front of the base class's flow when the state
 * is BEFORE, and the base class's flow reaches action with the file. action passes the file to the
 * lazily built SetWallpaperAction. Both its success and cancel outcomes run the after-set feedback
 * and the AFTER ad, and success also runs the caller's afterSetAction.
 */
package com.fenneza.appcore.preview.actions

import android.support.v4.app.FragmentActivity
import android.widget.ImageButton
import com.fenneza.appcore.R
import com.fenneza.appcore.actions.ShowFullscreenAdsAction
import com.fenneza.appcore.managers.FileManager
import com.fenneza.core.Callback
import com.fenneza.core.StaticValues
import com.fenneza.core.models.Wallpaper
import com.fenneza.core.models.response.EAdsHelperWhenShow
import com.obsavo.android.activities.ActivityResultManager
import com.obsavo.operators.actions.Action
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.actions.and
import com.obsavo.operators.actions.withStatic
import com.obsavo.operators.fillers.ViewProvider
import com.obsavo.wallpaper_support.actions.SetWallpaperAction
import java.io.File
import kotlin.Pair

class SetAction(val activity: FragmentActivity, private val btn: ViewProvider<ImageButton>, resultManager: ActivityResultManager, afterSetAction: Action, val maxAddresProvider: (Int) -> String) : BaseWithDownladAction() {
    override fun getFile(wallpaperId: Int): File {
        return FileManager().getDownloadedWallpaperFile(wallpaperId, 0)
    }

    override fun getDownloadAction(): DownloadAction {
        // Resolves files through getFile, so the download target and the file handed to action are
        // the same path.
        return DownloadAction(activity, this, maxAddresProvider, { getFile(it) }, false, null, true)
    }

    /**
     * Lazy, so one SetWallpaperAction is built on first use and reused, capturing resultManager
     * and afterSetAction from the constructor.
     */
    private val setAction: SetWallpaperAction by lazy {
        activity.let {
            // withStatic fixes the Boolean parameter, so feedback receives true on success and
            // false on cancel.
            val success = localAfterSet().withStatic(true) and afterSetAction
            val cancel = localAfterSet().withStatic(false)
            SetWallpaperAction(it, resultManager, success, cancel)
        }
    }

    private fun localAfterSet(): ParametrizedAction<Boolean> {
        // activity.findViewById runs each time this is called, so the toast view is looked up when
        // setAction is built.
        return (AfterSetAction(activity.findViewById(R.id.tv_after_set_toast), btn.view)) and adsAction()
    }

    private fun adsAction(): ParametrizedAction<Boolean> {
        return object : ParametrizedAction<Boolean> {
            /**
             * The Boolean is ignored; only the ads state decides whether an ad is shown.
             */
            override fun execute(parameter: Boolean) {
                if (StaticValues.getAdsSetState() == EAdsHelperWhenShow.AFTER) {
                    ShowFullscreenAdsAction(activity).execute(true)
                }
            }
        }
    }

    override fun action(id: Int?, file: File?, button: ImageButton?) {
        // A null file is dropped silently, so nothing is set and no feedback runs.
        if (file != null)
            setAction.execute(file)
    }

    override fun execute(pair: Pair<Wallpaper, ImageButton>) {
        if (StaticValues.getAdsSetState() == EAdsHelperWhenShow.BEFORE) {
            val action = { super.execute(pair) }
            // onSuccess and onFailure both continue, so a failed or dismissed ad never blocks
            // setting the wallpaper.
            ShowFullscreenAdsAction(activity, object : Callback<Void, Void> {
                override fun onSuccess(success: Void?) {
                    action()
                }

                override fun onFailure(failure: Void?) {
                    action()
                }
            }).execute(true)
        } else {
            super.execute(pair)
        }
    }
}
