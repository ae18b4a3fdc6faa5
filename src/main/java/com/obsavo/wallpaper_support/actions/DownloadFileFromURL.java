/*
 * Downloads the first given URL into a fixed destination file on a background thread, reporting
 * percentage progress to an observer and passing the file, or null on failure, to a callback.
 * Progress goes 0 in onPreExecute, tracks bytes read in doInBackground, and ends at 100 in
 * onPostExecute; a cancelled task skips onPostExecute, so the callback is not called.
 */
package com.obsavo.wallpaper_support.actions;

import android.os.AsyncTask;

import com.obsavo.operators.callbacks.ResponseCallback;
import com.obsavo.operators.modernEventBus.EventPropagator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileFromURL extends AsyncTask<String, Integer, File> {

    /**
     * An 8 KiB read buffer; each read publishes progress at most once.
     */
    private final static int IO_BUFFER_SIZE = 8 * 1024;

    private final ResponseCallback<File> callback;
    private final File destFile;
    private final EventPropagator<Integer> progressObserver;

    public DownloadFileFromURL(File destFile, ResponseCallback<File> callback, EventPropagator<Integer> progressObserver) {
        this.destFile = destFile;
        this.callback = callback;
        this.progressObserver = progressObserver;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the download starts, resetting the observer to 0.
        progressObserver.propagate(0);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        progressObserver.propagate(values[0]);
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        // 100 is sent whether or not file is null; null means a non-200 response or an exception.
        progressObserver.propagate(100);
        callback.onResponse(file);
    }

    @Override
    protected File doInBackground(String... sUrl) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(sUrl[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(true);
            connection.setAllowUserInteraction(false);
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }

            // getContentLength returns -1 when the length is unknown, and then no progress is
            // published in the loop.
            int fileLength = connection.getContentLength();

            // download the file
            input = connection.getInputStream();
            output = new FileOutputStream(destFile);

            byte[] data = new byte[IO_BUFFER_SIZE];
            long total = 0;
            int count;
            // Cancellation is checked after each read, so the chunk read just before cancelling is
            // not written.
            while ((count = input.read(data)) != -1 && !isCancelled()) {
                // With fileLength 20000 and total 16384 after two reads, progress is
                // 16384*100/20000 = 81; total is a long, so the product cannot overflow an int.
                total += count;
                // publishing the progress....
                if (fileLength > 0)
                    publishProgress((int) (total * 100 / fileLength));
                output.write(data, 0, count);
            }
            if (isCancelled()) {
                // The partial file is removed.
                destFile.delete();
                return null;
            }
            return destFile;
        } catch (Exception e) {
            return null;
        } finally {
            // Output is closed before input, and an IOException from the first close skips the
            // second.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
    }
}
