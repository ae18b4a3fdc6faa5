/*
 * Writes a ServersProvider into a WallpaperPreviewFragment's serverProvider field. The component
 * uses the static injectServerProvider with its shared instance, and injectMembers takes one from
 * the Provider held here.
 */
package com.fenneza.appcore.preview;

import com.fenneza.appcore.dagger.ServersProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected serverProvider field on a WallpaperPreviewFragment.
 */
public final class WallpaperPreviewFragment_MembersInjector
    implements MembersInjector<WallpaperPreviewFragment> {
  private final Provider<ServersProvider> serverProvider;

  public WallpaperPreviewFragment_MembersInjector(Provider<ServersProvider> serverProvider) {
    this.serverProvider = serverProvider;
  }

  public static MembersInjector<WallpaperPreviewFragment> create(
      Provider<ServersProvider> serverProvider) {
    return new WallpaperPreviewFragment_MembersInjector(serverProvider);
  }

  @Override
  public void injectMembers(WallpaperPreviewFragment instance) {
    // The Provider is asked on every injection; whether it returns one shared object depends on
    // what create was given.
    injectServerProvider(instance, serverProvider.get());
  }

  public static void injectServerProvider(
      WallpaperPreviewFragment instance, ServersProvider serverProvider) {
    instance.serverProvider = serverProvider;
  }
}
