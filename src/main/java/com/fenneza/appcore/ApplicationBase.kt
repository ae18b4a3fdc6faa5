package com.fenneza.appcore

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.WindowManager
import com.activeandroid.ActiveAndroid
import com.evernote.android.job.JobManager
import com.fenneza.appcore.dagger.AppComponent
import com.fenneza.appcore.dagger.AppModule
import com.fenneza.appcore.dagger.DaggerAppComponent
import com.fenneza.appcore.notifications.NotificationJobCreator
import com.fenneza.core.StaticValues
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import java.util.UUID

/**
 * The application: opens the local database, the job manager and the Dagger component, and
 * answers the app-wide questions (device, screen, network) through static members. Kotlin, since
 * a Java static getDeviceId() cannot stand beside Context.getDeviceId() of newer platforms.
 */
open class ApplicationBase : Application() {

    /**
     * The main screen's class; set by the app's subclass.
     */
    @JvmField
    protected var mMainIntentClass: Class<*>? = null

    /**
     * Assigned once in onCreate; reading it earlier throws, as it is lateinit.
     */
    lateinit var daggerComponent: AppComponent
        private set

    /**
     * Created on the first tracker() call, not at start.
     */
    private val tracker: Tracker by lazy {
        GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_trackingId))
    }

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, so the static getters work from here on; calling one before
        // onCreate throws, since instance is lateinit.
        instance = this
        ActiveAndroid.initialize(this)
        JobManager.create(this).addJobCreator(NotificationJobCreator())
        daggerComponent = DaggerAppComponent.builder().appModule(AppModule()).build()
    }

    companion object {
        private lateinit var instance: ApplicationBase

        @JvmStatic
        fun getApplicationBase(): ApplicationBase = instance

        @JvmStatic
        fun getContext(): Context = instance

        @JvmStatic
        fun getMainIntent(context: Context): Intent = Intent(context, instance.mMainIntentClass)

        @JvmStatic
        fun tracker(): Tracker = instance.tracker

        /**
         * Width and height of the app's display area, without the system bars.
         */
        @JvmStatic
        fun getScreenSizeInPx(): IntArray {
            val metrics = instance.resources.displayMetrics
            return intArrayOf(metrics.widthPixels, metrics.heightPixels)
        }

        /**
         * Width and height of the whole display, system bars included.
         */
        @JvmStatic
        fun getRealDeviceSizeInPixels(): IntArray {
            val size = Point()
            (instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(size)
            return intArrayOf(size.x, size.y)
        }

        /**
         * ANDROID_ID; where the system has none, a random id made once and kept in the preferences.
         */
        @JvmStatic
        fun getDeviceId(): String {
            // ANDROID_ID is used whenever the system returns one; nothing is stored then.
            Settings.Secure.getString(instance.contentResolver, Settings.Secure.ANDROID_ID)?.let { return it }
            val prefs = instance.getSharedPreferences("ApplicationBase", Context.MODE_PRIVATE)
            // The fallback is made on the first call without ANDROID_ID and read back on later
            // calls; apply() stores it in memory at once and on disk later.
            return prefs.getString("deviceId", null) ?: UUID.randomUUID().toString().also {
                prefs.edit().putString("deviceId", it).apply()
            }
        }

        /**
         * The app's category id, set by the app's subclass from R.integer.application_category.
         */
        @JvmStatic
        fun getAppId(): Int = StaticValues.AppCategoryId

        @JvmStatic
        fun isOnline(): Boolean {
            val info = (instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            // activeNetworkInfo is null with no active network; a network still connecting counts
            // as offline.
            return info != null && info.isConnected
        }
    }
}
