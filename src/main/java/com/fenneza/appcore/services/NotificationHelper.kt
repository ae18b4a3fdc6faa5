/*
 * Keeps a channel name and id for wallpaper notifications. createNotificationChannel looks up the
 * NotificationManager system service from the given context.
 */
package com.fenneza.appcore.services

import android.app.NotificationManager
import android.content.Context

class NotificationHelper {
    companion object {
        private val CHANEL_NAME: String = "Wallpapers"
        private val CHANEL_ID: String = "Wallpaper_Channel_ID"
        fun createNotificationChannel(context: Context) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
    }

}
