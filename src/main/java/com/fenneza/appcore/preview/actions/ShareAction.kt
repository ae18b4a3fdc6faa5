/*
 * Shares a wallpaper through a ShareWallpaperAction and fits fullscreen ads around the share,
 * based on StaticValues.getAdsShareState(). When that state is BEFORE, execute shows an ad first
 * and only then runs the inherited execute. The action override passes the file to a share action
 * that is built once, on first use. Its message text is produced from a Context when the share
 * runs. A successful share marks the file for deletion on exit and shows an ad when the state is
 * AFTER.
 */
package com.fenneza.appcore.preview.actions

import android.app.Activity
import android.content.Context
import android.widget.ImageButton
import com.fenneza.appcore.actions.ShowFullscreenAdsAction
import com.fenneza.appcore.managers.FileManager
import com.fenneza.core.Callback
import com.fenneza.core.StaticValues
import com.fenneza.core.models.Wallpaper
import com.fenneza.core.models.response.EAdsHelperWhenShow
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.callbacks.CallbackWrappers
import com.obsavo.wallpaper_support.actions.ShareStates
import com.obsavo.wallpaper_support.actions.ShareWallpaperAction
import java.io.File

class ShareAction(val activity: Activity, val shareAddresProvider: (id: Int) -> String) : BaseWithDownladAction() {
    /**
     * A new FileManager is made on each call, so a given id always maps to whatever file
     * FileManager returns for it.
     */
    private val fileProvider: (Int) -> File = { id: Int -> FileManager().getShareWallpaperFile(id) }
    override fun getFile(wallpaperId: Int): File {
        return fileProvider(wallpaperId)
    }
    override fun getDownloadAction(): DownloadAction {
        // The DownloadAction gets the same fileProvider as getFile, so it deals with the same file
        // that getFile returns.
        return DownloadAction(activity,this,shareAddresProvider,fileProvider,false,null,true)
    }

    /**
     * The ShareWallpaperAction is built lazily, on the first action call, and then reused for
     * every later share.
     */
    private val shareAction: ShareWallpaperAction by lazy {
        ShareWallpaperAction(activity, prepareContent(), CallbackWrappers.wrapCallback(onShareSuccess(), onShareFailure()))
    }

    override fun action(id: Int?, file: File?, button: ImageButton?) {
        shareAction.execute(file)
    }


    override fun execute(pair: Pair<Wallpaper, ImageButton>) {
        if(StaticValues.getAdsShareState()== EAdsHelperWhenShow.BEFORE) {
            // This lambda captures the outer super.execute, because inside the anonymous Callback
            // below, super would refer to the callback's own supertype.
            val action= {super.execute(pair)}
            // The success and failure branches both continue the share, so a failed ad never
            // blocks sharing.
            ShowFullscreenAdsAction(activity,object: Callback<Void?, Void?>{
                override fun onSuccess(success: Void?) {
                    action()
                }
                override fun onFailure(failure: Void?) {
                    action()
                }
            }).execute(true)
        }
        else super.execute(pair)
    }

    /**
     * mId is read each time the lambda runs, not when it is created. With app name "X", package
     * "p" and mId 42, the text becomes "X <store link for p> search: 42".
     */
    private fun prepareContent(): (Context) -> String =
        { ctx: Context ->
            var content = ctx.getString(com.fenneza.appcore.R.string.app_name) + " [LINK] search: [ID_TAPETY]"
            content = content.replace("[LINK]", "https://play.google.com/store/apps/details?id=" + ctx.applicationInfo.packageName)
            content.replace("[ID_TAPETY]", mId.toString())
        }

    private fun onShareFailure(): ParametrizedAction<ShareStates?> {
        // Share failures are ignored.
        return ParametrizedAction { }
    }

    private fun onShareSuccess(): ParametrizedAction<File?> {
        return object : ParametrizedAction<File?> {
            override fun execute(it: File?) {
                it?.deleteOnExit()
                if(StaticValues.getAdsShareState()== EAdsHelperWhenShow.AFTER) {
                    ShowFullscreenAdsAction(activity).execute(true)
                }
            }
        }
    }


}
