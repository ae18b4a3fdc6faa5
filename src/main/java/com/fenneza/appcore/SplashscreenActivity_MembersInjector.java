/*
 * Dagger members injector that writes a ServersProvider into a SplashscreenActivity's
 * serversProvider field; create builds one around a Provider, and injectMembers fetches the value
 * through Provider.get on each call.
 */
package com.fenneza.appcore;

import com.fenneza.appcore.dagger.ServersProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashscreenActivity_MembersInjector implements MembersInjector<SplashscreenActivity> {
  private final Provider<ServersProvider> serversProvider;

  public SplashscreenActivity_MembersInjector(Provider<ServersProvider> serversProvider) {
    this.serversProvider = serversProvider;
  }

  public static MembersInjector<SplashscreenActivity> create(
      Provider<ServersProvider> serversProvider) {
    return new SplashscreenActivity_MembersInjector(serversProvider);
  }

  @Override
  public void injectMembers(SplashscreenActivity instance) {
    // Whether get returns a shared or a new instance depends on the scope of the provider's
    // binding.
    injectServersProvider(instance, serversProvider.get());
  }

  public static void injectServersProvider(
      SplashscreenActivity instance, ServersProvider serversProvider) {
    // A direct field write, which is why the activity's field cannot be private.
    instance.serversProvider = serversProvider;
  }
}
