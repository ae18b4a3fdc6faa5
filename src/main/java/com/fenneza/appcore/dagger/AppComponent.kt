/*
 * Declares the app-wide singleton Dagger graph built from AppModule and Android injection support;
 * it fills fields of the splash and preview screens and exposes the shared ServersProvider.
 */
package com.fenneza.appcore.dagger

import com.fenneza.appcore.SplashscreenActivity
import com.fenneza.appcore.preview.WallpaperPreviewActivity
import com.fenneza.appcore.preview.WallpaperPreviewFragment
import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Singleton

@Singleton
@Component(modules = arrayOf(AppModule::class, AndroidInjectionModule::class))
interface AppComponent{
    fun inject(injector: SplashscreenActivity)
    fun inject(injector: WallpaperPreviewActivity)
    fun inject(injector: WallpaperPreviewFragment)
    val serversProvider : ServersProvider
}
