/*
 * Builds the app's dependency graph in the form Dagger generates. The builder supplies an
 * AppModule, and initialize wraps that module's ServersProvider factory in DoubleCheck. Each
 * inject method then hands that one provider to the matching members injector, which writes the
 * field. Callers build the component first, then inject or read getServersProvider, and every one
 * of them shares the same instance.
 */
package com.fenneza.appcore.dagger;

import com.fenneza.appcore.SplashscreenActivity;
import com.fenneza.appcore.SplashscreenActivity_MembersInjector;
import com.fenneza.appcore.preview.WallpaperPreviewActivity;
import com.fenneza.appcore.preview.WallpaperPreviewActivity_MembersInjector;
import com.fenneza.appcore.preview.WallpaperPreviewFragment;
import com.fenneza.appcore.preview.WallpaperPreviewFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The AppComponent; DoubleCheck keeps one ServersProvider for the component (@Singleton).
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<ServersProvider> getServersProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static AppComponent create() {
    return new Builder().build();
  }

  private void initialize(final Builder builder) {
    // DoubleCheck calls the factory on the first get() only and returns that result afterwards, so
    // the splash screen, the preview activity and the fragment all receive one ServersProvider.
    this.getServersProvider =
        DoubleCheck.provider(AppModule_GetServersProviderFactory.create(builder.appModule));
  }

  @Override
  public void inject(SplashscreenActivity injector) {
    injectSplashscreenActivity(injector);
  }

  @Override
  public void inject(WallpaperPreviewActivity injector) {
    injectWallpaperPreviewActivity(injector);
  }

  @Override
  public void inject(WallpaperPreviewFragment injector) {
    injectWallpaperPreviewFragment(injector);
  }

  @Override
  public ServersProvider getServersProvider() {
    return getServersProvider.get();
  }

  private SplashscreenActivity injectSplashscreenActivity(SplashscreenActivity instance) {
    SplashscreenActivity_MembersInjector.injectServersProvider(instance, getServersProvider.get());
    return instance;
  }

  private WallpaperPreviewActivity injectWallpaperPreviewActivity(
      WallpaperPreviewActivity instance) {
    WallpaperPreviewActivity_MembersInjector.injectServerProvider(
        instance, getServersProvider.get());
    return instance;
  }

  private WallpaperPreviewFragment injectWallpaperPreviewFragment(
      WallpaperPreviewFragment instance) {
    WallpaperPreviewFragment_MembersInjector.injectServerProvider(
        instance, getServersProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // With no module given, build falls back to a fresh AppModule, so create() and
      // builder().build() behave alike.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null module fails here with a NullPointerException rather than later inside the factory.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
