/*
 * Downloads one URL into a given file on a background thread and reports the start, percentage
 * progress and final outcome to an optional listener. The constructor fills a DownloadInfo holder.
 * execute() then runs onPreExecute, doInBackground and onPostExecute in AsyncTask order, and
 * progress comes from the copy loop through publishProgress. The URL is rewritten before
 * connecting, only an HTTP 200 response is saved, and any exception ends the task with false
 * instead of propagating. As with any AsyncTask, an instance can be executed only once.
 */
package com.fenneza.appcore.managers;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;

@SuppressWarnings("deprecation")
public class DownloadFileManager extends AsyncTask<Void, Integer, Boolean> {

    /**
     * 8 KB read buffer, so each pass of the copy loop moves at most this many bytes.
     */
    private static final int IO_BUFFER_SIZE = 8 * 1024;

    private DownloadInfo info;
    /**
     * May be null; every callback checks it before use.
     */
    private IDownloadProgress listener;
    private FileManager fManager;

    public interface IDownloadProgress {
        void onDownloadEnd(boolean state, File destinationFile);

        void onDownloadStart(String link);

        void onProgressUpdate(int progress);
    }

    public DownloadFileManager(Context context, String url, File destinationFile,
                               IDownloadProgress listener) {
        info = new DownloadInfo();
        info.url = url;
        info.destinationFile = destinationFile;
        this.listener = listener;
        this.fManager = new FileManager(context);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (listener != null) {
            // Runs on the main thread after doInBackground. The destination file is passed even
            // when result is false, and it may then be missing or partly written.
            listener.onDownloadEnd(result, info.destinationFile);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onDownloadStart(info.url);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (listener != null) {
            // Only the first value is forwarded, because copyStream publishes one percentage per
            // call.
            listener.onProgressUpdate(values[0]);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return info == null ? null : downloadUrlToStream(info);
    }

    private boolean downloadUrlToStream(DownloadInfo dInfo) {
        try {
            // Must happen before new URL(...), since spaces and similar characters are replaced
            // here.
            String url = validateURLAndChangeIfNeeded(dInfo.url);
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl
                    .openConnection();
            conn.setInstanceFollowRedirects(true);
            conn.setAllowUserInteraction(false);

            // Redirects are followed first. Any other final status, such as 206 or 304, saves
            // nothing and returns false, and the destination file is not opened.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // This is -1 when the server sends no length. The data is still copied, but no
                // progress is published.
                int lenghtOfFile = conn.getContentLength();

                InputStream is = conn.getInputStream();
                // Both streams and the connection are closed, also when copyStream throws.
                OutputStream os = new FileOutputStream(dInfo.destinationFile);
                try {
                    copyStream(lenghtOfFile, is, os, dInfo.url, true);
                } finally {
                    os.close();
                    is.close();
                    conn.disconnect();
                }
                return true;
            }
            conn.disconnect();
            return false;
        } catch (SocketException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    private void copyStream(int lenghtOfFile, InputStream is, OutputStream os,
                            String urlToFile, boolean showDownloadProgress) throws IOException,
            InterruptedException {
        int lastprogress = 0;
        int actualDownloadedSize = 0;
        int count;
        byte[] bytes = new byte[IO_BUFFER_SIZE];

        while ((count = is.read(bytes, 0, IO_BUFFER_SIZE)) != -1) {
            os.write(bytes, 0, count);
            actualDownloadedSize += count;
            if (showDownloadProgress && lenghtOfFile > 0) {
                // Integer math: 40960 of 100000 bytes gives 40960*100/100000 = 40 percent. The
                // product is taken as a long, so it does not overflow for large files.
                int progressPercent = (int) (actualDownloadedSize * 100L / lenghtOfFile);
                int remainder = progressPercent % 5;
                // Publishes only when the percentage leaves a remainder of 1 or 2 after division
                // by 5. For example, 40 is skipped, 41 and 42 are sent, and 43 to 45 are skipped.
                // That gives at most two updates per five-percent band, and 100 is never sent, so
                // completion is seen only through onDownloadEnd.
                if (progressPercent != lastprogress && remainder > 0
                        && remainder <= 2) {
                    publishProgress(progressPercent);
                    lastprogress = progressPercent;
                }
            }
        }
    }

    private static String validateURLAndChangeIfNeeded(String url) {
        int skipPrefixCharsCount = 0;
        String httpPrefix = "http://";
        String httpsPrefix = "https://";

        if (url.contains(httpPrefix)) {
            skipPrefixCharsCount = httpPrefix.length();
        } else if (url.contains(httpsPrefix)) {
            skipPrefixCharsCount = httpsPrefix.length();
        }

        String prefix = url.substring(0, skipPrefixCharsCount);
        String suffix = url.substring(skipPrefixCharsCount, url.length())
                .replace("~", "").replace("//", "/").replace("%2520", "%20")
                .replace(" ", "%20");

        return prefix + suffix;
    }

    public class DownloadInfo {

        public String url;
        public File destinationFile;
    }
}
