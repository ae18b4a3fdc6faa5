/*
 * Keeps each address in a lateinit field, so reading one before it is assigned throws; assigning
 * defaultServer also overwrites currentServer.
 */
package com.fenneza.appcore.dagger

import com.fenneza.core.models.response.ServerResponse.ServerAddress

class ServersProviderImpl : ServersProvider{
    override lateinit var currentServer: ServerAddress
    private lateinit var _defaultServer: ServerAddress

    // Setting the default server also makes it the current one
    override var defaultServer: ServerAddress
        get() { return _defaultServer}
        set(value) { _defaultServer = value
            currentServer = value
        }
    override lateinit var servers: List<ServerAddress>

}
