/*
 * Dagger factory that supplies the ServersProvider from AppModule. get and the static
 * proxyGetServersProvider both call getServersProvider on the module each time and throw
 * NullPointerException with the given message if it returns null; create only wraps the module.
 */
package com.fenneza.appcore.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetServersProviderFactory implements Factory<ServersProvider> {
  private final AppModule module;

  public AppModule_GetServersProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ServersProvider get() {
    return Preconditions.checkNotNull(
        module.getServersProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_GetServersProviderFactory create(AppModule module) {
    return new AppModule_GetServersProviderFactory(module);
  }

  public static ServersProvider proxyGetServersProvider(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.getServersProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
