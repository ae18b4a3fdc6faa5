/*
 * Runs as a background job that asks a server for a pending message, downloads its image and shows
 * a notification that opens the splash screen when tapped. onRunJob reads the stored address and
 * runs the check-update call synchronously. When the response succeeds and has a body, the job
 * starts the download, schedules its own next run and reports SUCCESS; any other outcome reports
 * RESCHEDULE. The notification is posted from the download callback, which can be after onRunJob
 * has already returned.
 */
package com.fenneza.appcore.notifications

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import com.evernote.android.job.Job
import com.evernote.android.job.JobRequest
import com.fenneza.appcore.R
import com.fenneza.appcore.SplashscreenActivity
import com.fenneza.appcore.managers.FileManager
import com.fenneza.appcore.managers.PrefsManager
import com.fenneza.core.managers.CheckUpdateManager
import com.obsavo.operators.callbacks.ResponseCallback
import com.obsavo.operators.modernEventBus.EventPropagator
import com.obsavo.wallpaper_support.actions.DownloadFileFromURL
import java.io.File
import java.util.concurrent.TimeUnit

class NotificationJob : Job(){

    /**
     * A successful response with a null body is not treated as success; it falls through to
     * RESCHEDULE.
     */
    override fun onRunJob(params: Params): Result {
        val url = PrefsManager.getNotificationAddress(context)
        // No stored address yet or a network error is retried like a failed response.
        val response = try {
            CheckUpdateManager().checkUpdate(url).execute()
        } catch (e: Exception) {
            return Result.RESCHEDULE
        }
        if (response.isSuccessful){
            response.body()?.let { body ->
                downloadFile(body.image, body.message)
                // nextTime is the delay in minutes; for example, 30 opens a run window from 30 to
                // 32 minutes from now.
                scheduleJob(body.nextTime)
                return Result.SUCCESS
            }

        }
        return Result.RESCHEDULE
    }

    private fun downloadFile(image: String?, message: String?) {
        // With no image, nothing is downloaded and no notification is shown, even when a message
        // is present.
        image?.let {
            val file = FileManager(context).getNotificationFile(image)
            // Any old file at this path is removed so the new download starts from an empty file.
            if (file.exists()) file.delete()

            DownloadFileFromURL(file,
                    object : ResponseCallback<File>{
                        override fun onResponse(response: File?) {
                            // A null result from the download shows nothing.
                            response?.let{
                                showNotification(response, message)
                            }
                        }
                    },
                    EventPropagator {  }).execute(image)
        }
    }

    private fun showNotification(file: File, message: String?) {
        // A notification is built only when the file exists and the message is non-empty; in every
        // other case the method does nothing.
        if (file.exists()){
            if (message!= null && message.isNotEmpty()) {
                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                // decodeFile returns null for data it cannot decode, and the notification is then
                // shown without the large picture.
                val bitmap = BitmapFactory.decodeFile(file.absolutePath, options)

                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                /*To set notification click event*/
                val builder = Notification.Builder(context)
                val notificationIntent = Intent(context, SplashscreenActivity::class.java)
                // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and
                // refreshes its extras each time.
                val contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                builder.setContentIntent(contentIntent)
                builder.setSmallIcon(R.drawable.ic_launcher)
                builder.setContentText(message)
                builder.setContentTitle(context.getString(R.string.app_name))
                builder.setAutoCancel(true)
                // Turns on every default: sound, vibration and lights.
                builder.setDefaults(Notification.DEFAULT_ALL)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && bitmap != null) {
                    builder.setStyle(Notification.BigPictureStyle().bigPicture(bitmap))
                }
                // build() exists from API 16; older devices fall back to the deprecated
                // notification getter.
                val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    builder.build()
                } else {
                    builder.notification
                }
                // The fixed id 0 makes each new notification replace the previous one instead of
                // stacking.
                notificationManager.notify(0, notification)
            }
        }
    }

    companion object {
        const val TAG: String = "NotificationJob.TAG"

        @JvmStatic
        fun scheduleJob(delayInMinutes: Long = 60) {
            JobRequest.Builder(TAG)
                    .setExecutionWindow(TimeUnit.MINUTES.toMillis(delayInMinutes),TimeUnit.MINUTES.toMillis(delayInMinutes + 2))
                    .setUpdateCurrent(true)
                    .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                    .setRequiresDeviceIdle(false)
                    .build()
                    .schedule()

        }
    }


}
