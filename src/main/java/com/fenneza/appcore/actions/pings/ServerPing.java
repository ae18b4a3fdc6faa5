/*
 * Pairs a server with its measured ping; BestServerAction makes one per pinged server and returns
 * them in its result.
 */
package com.fenneza.appcore.actions.pings;

import com.fenneza.core.models.response.ServerResponse.ServerAddress;

public class ServerPing {
    private final ServerAddress server;
    /**
     * Raw value, without the pingPlus offset that is added during comparison.
     */
    private final double ping;

    public ServerPing(ServerAddress server, double ping) {
        this.server = server;
        this.ping = ping;
    }

    public double getPing() {
        return ping;
    }

    public ServerAddress getServer() {
        return server;
    }
}
