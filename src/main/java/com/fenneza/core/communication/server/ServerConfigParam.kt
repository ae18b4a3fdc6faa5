/*
 * Bundles the app id, screen size, density and language sent when requesting the server list.
 */
package com.fenneza.core.communication.server

data class ServerConfigParam (val appId: Int,
                              val screenX: Int,
                              val screenY: Int,
                              val ppi: Int,
                              val language: String)
