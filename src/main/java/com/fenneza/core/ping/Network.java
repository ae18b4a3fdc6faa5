package com.fenneza.core.ping;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class Network {

    private static final int TIMEOUT_MS = 3000;

    /**
     * Time in milliseconds that an HTTP request to the address takes to answer, as text.
     *
     * @throws IOException when the address does not answer
     */
    public static String ping(String address) throws IOException {
        // Taken before opening, so the time includes connecting.
        long start = System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Forces the request; any status, errors included, counts as an answer.
            connection.getResponseCode();
            return String.valueOf(System.currentTimeMillis() - start);
        } finally {
            // Runs on failure too.
            connection.disconnect();
        }
    }
}
