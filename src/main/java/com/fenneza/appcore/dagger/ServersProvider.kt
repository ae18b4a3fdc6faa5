/*
 * A shared, mutable record of the default server, the current server and the full server list.
 */
package com.fenneza.appcore.dagger

import com.fenneza.core.models.response.ServerResponse.ServerAddress

interface ServersProvider {
    var defaultServer: ServerAddress
    var currentServer: ServerAddress
    var servers: List<ServerAddress>
}
