/*
 * Downloads a wallpaper file by id, optionally around a fullscreen ad, and shows progress in a
 * dialog. execute may show an ad first, depending on the ad setting; then onExecute resolves the
 * URL and file from the providers and starts DownloadFileFromURL, which feeds progress to
 * propagate and the result to onResponse. A successful file passes through an optional ad, then
 * goes to the callback, an optional snackbar that opens the gallery, and a media scan. Setting
 * isInsideAction skips both ad checks.
 */
package com.fenneza.appcore.preview.actions

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.media.MediaScannerConnection
import android.net.Uri
import android.support.design.widget.Snackbar
import android.view.View
import com.fenneza.appcore.R
import com.fenneza.appcore.actions.ShowFullscreenAdsAction
import com.fenneza.core.Callback
import com.fenneza.core.StaticValues
import com.fenneza.core.models.response.EAdsHelperWhenShow
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.callbacks.ResponseCallback
import com.obsavo.operators.modernEventBus.EventPropagator
import com.obsavo.wallpaper_support.actions.DownloadFileFromURL
import com.obsavo.wallpaper_support.actions.OpenGalleryActivity
import java.io.File

class DownloadAction (private val activity : Activity?,
                      private val callback : Callback<File?, Void>? = null,
                      private val urlProvider : (Int) -> String,
                      private val fileProvider : (Int) -> File,
                      private val showSnackbar: Boolean = false,
                      private val snackbarParent : View? = null,
                      val isInsideAction : Boolean) : ParametrizedAction<Int>, EventPropagator<Int>,
        ResponseCallback<File> {

    /**
     * Assigned only when a download starts; the dialog's cancel button and onDownloadImageFinish
     * both read it.
     */
    private lateinit var downloadTask : DownloadFileFromURL
    private var mDialog : ProgressDialog? = null

    override fun execute(wallpaperId: Int) {
        if(!isInsideAction && StaticValues.getAdsDownloadState() == EAdsHelperWhenShow.BEFORE) {
            // The ad's success and failure both continue to the download, so the ad cannot block
            // it.
            ShowFullscreenAdsAction(activity, object : Callback<Void,Void> {
                override fun onSuccess(success: Void?) {
                    onExecute(wallpaperId)
                }
                override fun onFailure(failure: Void?) {
                    onExecute(wallpaperId)
                }
            }).execute(true)
        } else {
            onExecute(wallpaperId)
        }
    }

    fun onExecute(wallpaperId: Int) {
        val url = urlProvider(wallpaperId)
        val wallpaperFile = fileProvider(wallpaperId)

        wallpaperFile.delete()
        // An absent file starts a download; an existing file goes straight to onSuccess without a
        // download.
        if (wallpaperFile != null && !wallpaperFile.exists()) {
            // This instance is passed twice: once as the progress propagator and once as the
            // response callback.
            downloadTask = DownloadFileFromURL(wallpaperFile, this,this)
            downloadTask.execute(url)
        } else {
            onSuccess(wallpaperFile)
        }
    }

    override fun propagate(progress: Int?) {
        // A value of 0 opens the dialog and 1 to 99 update it; anything else, including 100 or
        // null, closes it.
        when(progress) {
            0 -> onDownloadImageStart()
            in 1..99 -> onDownloadImageProgress(progress ?: 0)
            else -> onDownloadImageFinish()
        }
    }

    private fun onDownloadImageStart() {
        // The null check stops a repeated 0 from opening a second dialog.
        if (mDialog == null) {
            mDialog = ProgressDialog(activity)
            this.mDialog?.apply {
                setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                isIndeterminate = false
                setCancelable(false)
                setButton(DialogInterface.BUTTON_NEUTRAL, activity?.getString(R.string.dialog_btn_cancel)) { dialogInterface, _ ->
                    dialogInterface?.dismiss()
                    // Cancel clears mDialog and cancels the task; onDownloadImageFinish then skips
                    // the dismiss because the task is cancelled.
                    mDialog = null
                    downloadTask.cancel(true)
                }
                show()
            }
        }
    }

    private fun onDownloadImageProgress(progress: Int) {
        mDialog?.progress = progress
    }

    private fun onDownloadImageFinish() {
        if (!downloadTask.isCancelled) {
            mDialog?.let {
                it.dismiss()
                mDialog = null
            }
        }
    }

    override fun onResponse(file: File?) {
        // A null or missing file is reported to the callback as a failure with no value.
        if(file!=null && file.exists()) {
            onSuccess(file)
        } else {
            callback?.onFailure(null)
        }
    }

    private fun onSuccess(file : File) {
        if(!isInsideAction && StaticValues.getAdsDownloadState() == EAdsHelperWhenShow.AFTER) {
            ShowFullscreenAdsAction(activity, object : Callback<Void,Void> {
                override fun onSuccess(success: Void?) {
                    onSuccessAfterAdsCheck(file)
                }
                override fun onFailure(failure: Void?) {
                    onSuccessAfterAdsCheck(file)
                }
            }).execute(true)
        } else {
            onSuccessAfterAdsCheck(file)
        }
    }

    fun onSuccessAfterAdsCheck(file : File) {
        // The callback is notified before the snackbar and the media scan.
        callback?.onSuccess(file)
        if (showSnackbar && snackbarParent != null) {
            val snackbar = Snackbar.make(snackbarParent,
                    R.string.after_download_snackbar_message, Snackbar.LENGTH_SHORT)
            snackbar.setAction(R.string.after_download_snackbar_action) {
                activity?.let {
                    OpenGalleryActivity(it).execute()
                }
            }
            snackbar.show()
        }
        activity?.let {
            // Creating the scanner is enough: its init connects, and the scan starts once the
            // connection is up.
            SingleMediaScanner(it, file)
        }
    }

    /**
     * Connects on creation, scans one file once connected, and disconnects when the scan
     * completes.
     */
    inner class SingleMediaScanner(context: Context, private val mFile: File) : MediaScannerConnection.MediaScannerConnectionClient {

        private val mMs: MediaScannerConnection = MediaScannerConnection(context, this)

        init {
            mMs.connect()
        }

        override fun onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            mMs.scanFile(mFile.absolutePath, null)
        }

        // A failed scan passes a null Uri.
        override fun onScanCompleted(path: String, uri: Uri?) {
            // The scanner disconnects whether or not the scan produced a Uri.
            mMs.disconnect()
        }

    }

}
