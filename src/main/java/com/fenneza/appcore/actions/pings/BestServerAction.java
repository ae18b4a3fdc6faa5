/*
 * Picks a server by pinging each address the provider lists on a background thread, stores the
 * winner as the provider's current server and passes it to the caller's callback. execute turns
 * the provider's list into an array, or a one-element array holding the current server when the
 * list is empty, and starts PingTask. doInBackground measures and compares, and onPostExecute runs
 * the wrapped callback on the main thread. PingTask is built once in the constructor and an
 * AsyncTask instance runs only once, so a second execute on the same action throws
 * IllegalStateException.
 */
package com.fenneza.appcore.actions.pings;

import android.os.AsyncTask;
import android.util.Pair;

import com.fenneza.appcore.dagger.ServersProvider;
import com.fenneza.core.models.response.ServerResponse.ServerAddress;
import com.fenneza.core.ping.PingHelper;
import com.obsavo.operators.actions.ParametrizedAction;
import com.obsavo.operators.callbacks.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class BestServerAction implements ParametrizedAction<Void> {
    private final ServersProvider serversProvider;
    private final PingTask pingTask;

    public BestServerAction(ServersProvider serversProvider, final ResponseCallback<ServerAddress> callback) {
        this.serversProvider = serversProvider;
        // The current server is set before the caller hears of it; the ping list in the pair is
        // dropped here.
        pingTask = new PingTask(new ResponseCallback<Pair<ServerAddress, ArrayList<ServerPing>>>() {
            @Override
            public void onResponse(Pair<ServerAddress, ArrayList<ServerPing>> response) {
                serversProvider.setCurrentServer(response.first);
                callback.onResponse(response.first);
            }
        });
    }

    @Override
    public void execute(Void param) {
        List<ServerAddress> servers = serversProvider.getServers();
        // An empty list keeps the current server, taken like a single server without a ping.
        ServerAddress[] items;
        if (servers.size() > 0){
            items = servers.toArray(new ServerAddress[servers.size()]);
        } else {
            items = new ServerAddress[]{serversProvider.getCurrentServer()};
        }
        pingTask.execute(items);
    }

    //====================================================
    //      PING TASKS
    //====================================================

    private static class PingTask extends AsyncTask<ServerAddress, Void, Pair<ServerAddress, ArrayList<ServerPing>>> {

        private final ResponseCallback<Pair<ServerAddress, ArrayList<ServerPing>>> callback;
        /**
         * Messages sent to the helper's callback are ignored; only the value getServerPing returns
         * is used.
         */
        private final PingHelper helper;

        PingTask(ResponseCallback<Pair<ServerAddress, ArrayList<ServerPing>>> callback) {
            this.callback = callback;
            helper = new PingHelper(new ResponseCallback<String>() {
                @Override
                public void onResponse(String response) {

                }
            });
        }

        @Override
        protected void onPostExecute(Pair<ServerAddress, ArrayList<ServerPing>> serverAddress) {
            callback.onResponse(serverAddress);
        }

        @Override
        protected Pair<ServerAddress, ArrayList<ServerPing>> doInBackground(ServerAddress... params) {
            // A one-element list from the provider is also returned without pinging, with an empty
            // ping list.
            if (params.length == 1) {
                ArrayList<ServerPing> serverPings = new ArrayList<>();
                return new Pair<>(params[0],serverPings);
            }
            ArrayList<ServerPing> serverPings = new ArrayList<>();
            helper.getServerPing("http://google.com");
            double minPing = Double.MAX_VALUE;
            ServerAddress serverMin = null;
            for (ServerAddress server : params) {
                Double ping = helper.getServerPing(server.address);
                ServerPing serverPing = new ServerPing(server, ping);
                serverPings.add(serverPing);
                // Compares the measured ping plus the server's pingPlus offset: a server at 40
                // with pingPlus 30 scores 70 and loses to one at 60 with pingPlus 0.
                double realPing = serverPing.getPing() + server.pingPlus;
                // Strict less-than keeps the earlier server on a tie.
                if (realPing < minPing) {
                    minPing = realPing;
                    serverMin = server;
                }
                // a server under its own threshold is taken at once
                if (server.pingMin > 0 && realPing < server.pingMin) {
                    serverMin = server;
                    // With pingMin 50 and realPing 45 the loop stops here, so later servers are
                    // neither pinged nor added to serverPings.
                    break;
                }
            }
            // Two or more servers reach the loop above, so serverPings is never empty here.
            if (serverMin == null) {
                serverMin = serverPings.get(0).getServer();
            }

            return new Pair<>(serverMin, serverPings);
        }
    }
}
