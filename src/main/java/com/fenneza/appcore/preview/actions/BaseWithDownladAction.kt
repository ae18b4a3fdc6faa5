/*
 * Template for actions that need a wallpaper file before using it. execute records the wallpaper
 * id and button, asks the subclass for the file, and either starts the subclass's download action
 * or calls action directly. As a Callback, it receives the downloaded file in onSuccess and runs
 * action with the stored id and button, so execute must run before that callback fires.
 */
package com.fenneza.appcore.preview.actions

import android.widget.ImageButton
import com.fenneza.core.Callback
import com.fenneza.core.models.Wallpaper
import com.obsavo.operators.actions.ParametrizedAction
import java.io.File

abstract class BaseWithDownladAction :
        ParametrizedAction<Pair<Wallpaper, ImageButton>>,
        Callback<File?, Void> {

    /**
     * Kept between execute and onSuccess, because the download result arrives later without the id
     * or button.
     */
    protected var mId : Int? = null
    protected var mBtn : ImageButton? = null
    private var mWallpaperFile : File? = null


    override fun execute(pair: Pair<Wallpaper, ImageButton>) {

        val wallpaperId = pair.first.mId
        mId = wallpaperId
        mBtn = pair.second

        mWallpaperFile = getFile(wallpaperId)

        if(mWallpaperFile != null) {
            mWallpaperFile?.delete()
            // A missing file starts a download, and onSuccess finishes the work; an existing file
            // goes straight to action.
            if (!mWallpaperFile!!.exists()) {
                getDownloadAction().execute(wallpaperId)
            } else {
                action(mId, mWallpaperFile, pair.second)
            }
        }
    }

    abstract fun action(id: Int?, file: File?, button: ImageButton?)

    abstract fun getFile(wallpaperId : Int) : File

    abstract fun getDownloadAction() : ParametrizedAction<Int>

    override fun onSuccess(success: File?) {
        mWallpaperFile = success
        action(mId, mWallpaperFile, mBtn)
    }

    /**
     * A failed download does nothing, so action is not called.
     */
    override fun onFailure(failure: Void?) {

    }

}
