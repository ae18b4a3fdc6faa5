/*
 * Writes a ServersProvider into a WallpaperPreviewActivity's serverProvider field. The component
 * calls the static injectServerProvider with its shared instance, while injectMembers pulls one
 * from the Provider held here.
 */
package com.fenneza.appcore.preview;

import com.fenneza.appcore.dagger.ServersProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected serverProvider field on a WallpaperPreviewActivity.
 */
public final class WallpaperPreviewActivity_MembersInjector
    implements MembersInjector<WallpaperPreviewActivity> {
  private final Provider<ServersProvider> serverProvider;

  public WallpaperPreviewActivity_MembersInjector(Provider<ServersProvider> serverProvider) {
    this.serverProvider = serverProvider;
  }

  public static MembersInjector<WallpaperPreviewActivity> create(
      Provider<ServersProvider> serverProvider) {
    return new WallpaperPreviewActivity_MembersInjector(serverProvider);
  }

  @Override
  public void injectMembers(WallpaperPreviewActivity instance) {
    // Each call asks the Provider anew; whether that yields the same object depends on the
    // Provider passed to create.
    injectServerProvider(instance, serverProvider.get());
  }

  public static void injectServerProvider(
      WallpaperPreviewActivity instance, ServersProvider serverProvider) {
    instance.serverProvider = serverProvider;
  }
}
