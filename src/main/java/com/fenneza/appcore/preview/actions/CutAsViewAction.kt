/*
 * Sets a wallpaper from an image file, cropping out the part that is visible in a horizontally
 * scrolling preview. execute reads the scroll offset, the child's height and the scroll view's
 * height on the calling thread, then hands them with the device width to an AsyncTask. The task
 * shows the progress view, decodes the image scaled to the scroll view's height, and crops a
 * screen-wide slice at the scaled offset. It writes that slice to the home or lock screen, then
 * hides the progress view and runs the toast action only on success.
 */
package com.fenneza.appcore.preview.actions

import android.app.Activity
import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Build
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.fenneza.appcore.ApplicationBase
import com.obsavo.android.logic.actions.VisibilityChangeAction
import com.obsavo.operators.actions.Action
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.fillers.ViewProvider
import java.io.File
import kotlin.math.max
import kotlin.math.min

class CutAsViewAction(val activity: Activity?,
                      private val horizontalScrollView: ViewProvider<HorizontalScrollView>,
                      private val progress : VisibilityChangeAction<RelativeLayout>,
                      private val toastAction : Action,
                      private val setOnLockScreen : Boolean) : ParametrizedAction<File?> {

    override fun execute(file: File?) {
        if (file != null) {
            val manager = WallpaperManager.getInstance(activity)
            val v = horizontalScrollView.getView()
            // The scroll view's first child is cast to SimpleDraweeView; any other child type
            // throws ClassCastException.
            val drawee = v.getChildAt(0) as SimpleDraweeView
            val h = drawee.height

            // Index 0 of the returned array is passed as the screen width.
            val size = ApplicationBase.getRealDeviceSizeInPixels()

            // Only plain values cross into the task, since doInBackground runs on a worker thread.
            CalculateTask(
                    progress,
                    manager,
                    v.scrollX,
                    h,
                    v.height,
                    size[0],
                    toastAction,
                    setOnLockScreen).execute(file)
        }
    }

    private class CalculateTask(val progress: VisibilityChangeAction<RelativeLayout>,
                                val wallpaperManager: WallpaperManager?,
                                val scrollX : Int,
                                val viewHeight : Int,
                                val screenHeight : Int,
                                val screenWidth : Int,
                                val toastAction: Action,
                                val onLockScreen: Boolean) : AsyncTask<File, Void, Boolean>() {

        override fun doInBackground(vararg params: File): Boolean {
            val file = params.first()
            var result = false
            try {
                // Note the argument order: screenHeight holds the scroll view's height and
                // viewHeight the drawee's. Heights of 1000 and 800 give corrector 125, so a scroll
                // of 200 maps to 250 in the scaled bitmap.
                val corrector = (screenHeight * 100f) / viewHeight
                val scaledScrollX = (scrollX.toFloat() * corrector) / 100


                val options = BitmapFactory.Options()



                // The first pass fills only outWidth and outHeight, without allocating pixels.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(file.absolutePath,options)

                val srcW = options.outWidth
                val srcH = options.outHeight

                val ratio = max(srcW,srcH) / min(srcW.toFloat(),srcH.toFloat())

                // getNewSize scales both sides so the height equals screenHeight. For example,
                // 3000x2000 with screenHeight 1000 gives factor 2 and a size of 1500x1000.
                val viewRatio = getNewSize(srcW,srcH, screenHeight)

                // Decode already scaled so the image height matches the screen height
                options.inJustDecodeBounds = false
                options.inScaled = true
                // The decoder scales by inTargetDensity / inDensity, which is the ratio of the
                // shorter sides. In the example that is 1000/2000, which halves the image to
                // 1500x1000, and the same ratio holds for portrait images.
                options.inDensity = min(srcW,srcH)
                options.inTargetDensity = min(viewRatio.first,viewRatio.second)


                val bitmap = BitmapFactory.decodeFile(file.absolutePath,options)

                // The scroll offset in the scaled bitmap's pixels.
                var startX = scaledScrollX.toInt()
                val endX = startX + screenWidth

                // A slice that would overrun the right edge is shifted to end at the bitmap's
                // width; with width 1500 and screen 1080, a startX of 600 becomes 420. A bitmap
                // narrower than the screen makes startX negative, so createBitmap throws and the
                // task reports false.
                if(endX > bitmap.width) {
                    startX = bitmap.width - screenWidth
                }

                val cutBitmap = Bitmap.createBitmap(
                        bitmap,
                        startX,
                        0,
                        screenWidth,
                        bitmap.height)
                // The full bitmap is freed once the slice has been copied out.
                bitmap.recycle()

                if(onLockScreen) {
                    // The flag-taking setBitmap needs API 24; below that, the slice is freed and
                    // the task reports false.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // A null crop hint uses the whole slice, and true allows the wallpaper to
                        // be backed up.
                        wallpaperManager?.setBitmap(cutBitmap, null,true,WallpaperManager.FLAG_LOCK)
                    } else {
                        cutBitmap.recycle()
                        return false
                    }
                } else {
                    wallpaperManager?.setBitmap(cutBitmap)
                }
                cutBitmap.recycle()
                result = true
            } catch (e: Exception) {
            }
            // Any exception during decoding, cropping or setting leaves result false.
            return result
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            try{
                // The progress view is hidden whether or not the wallpaper was set.
                progress.execute(VisibilityChangeAction.Visibility.GONE)
                if (result) {
                    toastAction.execute()
                }
            } catch (e : Exception) {
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            progress.execute(VisibilityChangeAction.Visibility.VISIBLE)
        }

        private fun getNewSize(width: Int, height: Int, smallSide: Int): Pair<Int, Int> {
            val factor = height.toFloat() / smallSide
            return Pair((width / factor).toInt(), (height / factor).toInt())
        }
    }
}
