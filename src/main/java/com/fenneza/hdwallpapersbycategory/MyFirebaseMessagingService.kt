/*
 * Turns incoming Firebase data messages into a system notification. onMessageReceived reads Title,
 * Message and ImageUrl from the data payload. With an image URL, it downloads the picture to a
 * notification file and shows the notification from the download callback. Otherwise it shows a
 * text-only notification at once. showNotification decodes the file into a bitmap and attaches it
 * as a big picture when one is available.
 */
package com.fenneza.hdwallpapersbycategory

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.fenneza.appcore.SplashscreenActivity
import com.fenneza.appcore.managers.FileManager
import com.obsavo.operators.callbacks.ResponseCallback
import com.obsavo.operators.modernEventBus.EventPropagator
import com.obsavo.wallpaper_support.actions.DownloadFileFromURL
import java.io.File

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private val TAG = "MyFirebaseMsgService"

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {

        Log.d(TAG, "From: ${remoteMessage?.from}")
        remoteMessage?.let {

            val title = remoteMessage?.data?.get("Title")
            val text = remoteMessage?.data?.get("Message")
            val image = remoteMessage?.data?.get("ImageUrl")

            Log.d(TAG, "Title: $title, Text: $text, Image:$image")
            // A missing or empty ImageUrl skips the download, so the title and text still show
            // without a picture.
            if (!image.isNullOrEmpty()) {
                downloadFile(image, title, text)
            } else showNotification(null, title, text)
        }
    }

    private fun downloadFile(image: String?, title: String?, message: String?) {
        image?.let {
            val fileManager = FileManager(this)
            var notificationFile = fileManager.getNotificationFile(image)
            // A leftover file at that path is deleted so the download writes a fresh copy.
            if (notificationFile.exists()) {
                notificationFile.delete()
            }
            DownloadFileFromURL(notificationFile, object : ResponseCallback<File> {
                override fun onResponse(file: File?) {
                    Log.d(TAG, "File: ${file?.name} exists: ${file?.exists()}")
                    // If the download reports no file, no notification is shown at all.
                    file?.let {
                        showNotification(it, title, message)
                    }
                }

            }, EventPropagator {

            }).execute(image)
        }
    }

    private fun showNotification(file: File?, title: String?, message: String?) {
        Log.d(TAG, "File: $file, title:$title, message:$message")
        var bitmap: Bitmap? = null
        file?.let {
            val options = BitmapFactory.Options()
            // ARGB_8888 decodes the picture at full colour depth. A failed decode leaves bitmap
            // null and the notification text-only.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            bitmap = BitmapFactory.decodeFile(it.absolutePath, options)
        }

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val builder = Notification.Builder(this)

        val notificationIntent = Intent(this, SplashscreenActivity::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT means each new notification's intent updates the
        // same pending intent.
        val contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT)

        builder.setContentIntent(contentIntent)
        builder.setSmallIcon(R.drawable.ic_launcher)
        if (!message.isNullOrEmpty()) {
            builder.setContentText(message)
        }
        // A missing or empty title falls back to the app name.
        builder.setContentTitle(if (title.isNullOrEmpty()) getString(R.string.app_name) else title)
        builder.setAutoCancel(true)
        builder.setDefaults(Notification.DEFAULT_ALL)
        // The big picture style needs Jelly Bean or later and a decoded bitmap.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && bitmap != null) {
            val bigPictureStyle = Notification.BigPictureStyle()
            bigPictureStyle.bigPicture(bitmap)
            builder.setStyle(bigPictureStyle)
        }
        val notification = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            builder.build()
        } else {
            //noinspection deprecation
            builder.notification
        }

        // A fixed id makes each new notification replace the one still shown.
        manager.notify(1232, notification)
    }
}
