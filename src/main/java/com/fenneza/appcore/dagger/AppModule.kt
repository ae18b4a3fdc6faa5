/*
 * Binds ServersProvider to one shared ServersProviderImpl, because the method is scoped
 * @Singleton.
 */
package com.fenneza.appcore.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule{

    @Singleton
    @Provides
    fun getServersProvider(): ServersProvider {
        return ServersProviderImpl()
    }
}
