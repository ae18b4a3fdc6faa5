/*
 * Downloads one URL into a file on a background thread and reports start, percentage progress and
 * finish through IDownloadCallback. doInBackground fills in the caller's DownloadInfo itself:
 * response becomes SUCCESS, or BREAK after a cancel with the partial file deleted, or the failure
 * text. On success that same object is returned and onPostExecute reports it with true. Any
 * failure returns null, so the callback gets null and false, and the failure text can be read only
 * through the caller's own DownloadInfo reference.
 */
package com.fenneza.appcore.asynctasks;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends OwnAsyncTask<DownloadTask.DownloadInfo, Integer, DownloadTask.DownloadInfo> {

    public interface IDownloadCallback {
        void onDownloadImageStart();
        void onDownloadImageProgress(int completed);
        void onDownloadImageFinish(DownloadInfo info, boolean success);
    }

    private static final int IO_BUFFER_SIZE = 8192;
    private static final String TAG = DownloadTask.class.getSimpleName();
    private Context context;
    private IDownloadCallback callback;
    private int notificationId = 123;

    public DownloadTask(Context context, IDownloadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onDownloadImageStart();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // progress[0] is a percentage from 0 to 100, published only when the content length is
        // known.
        callback.onDownloadImageProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(DownloadInfo info) {
        super.onPostExecute(info);
        if (info != null) {
            callback.onDownloadImageFinish(info, true);
        } else {
            callback.onDownloadImageFinish(null, false);
        }
    }

    @Override
    protected DownloadInfo doInBackground(DownloadInfo... params) {
        if (params == null) return null; //no params have been specified for task
        URL url;
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection urlConnection = null;
        // The object the caller passed in is written to and returned; no separate result object is
        // built.
        DownloadInfo downloadInfo = params[0];
        try {
            url = new URL(params[0].url);
            urlConnection = (HttpURLConnection) url.openConnection();
            // HttpURLConnection does not follow redirects that switch protocol, such as http to
            // https, so those end as a non-OK status below.
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setAllowUserInteraction(false);
            urlConnection.connect();

            // IMPORTANT: make sure server response has been OK.
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // A non-OK status is a failure: the text stays in the caller's DownloadInfo and the
                // callback gets success false.
                downloadInfo.response = "Server returned HTTP " + urlConnection.getResponseCode()
                        + " " + urlConnection.getResponseMessage();
                return null;
            }


            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = urlConnection.getContentLength();

            Log.d(TAG, "FileLength" + fileLength);

            // download the file
            input = urlConnection.getInputStream();
            output = new FileOutputStream(params[0].dstFile);

            byte data[] = new byte[IO_BUFFER_SIZE];
            long total = 0;
            int count;
            // Cancellation is checked before each write; bytes already written stay in the file
            // until the cancel branch deletes it.
            while ((count = input.read(data)) != -1 && !isCancelled()) {
                total += count;
                // total is a long, so total * 100 cannot overflow past about 21 MB; 50000 of
                // 200000 bytes publishes 25.
                if (fileLength > 0) {
                    // only if total length is known
                    publishProgress((int) (total * 100 / fileLength));
                }

                output.write(data, 0, count);
            }

            if (isCancelled()) {
                // The output stream is still open here; the finally block closes it after the
                // delete.
                params[0].dstFile.delete();
                downloadInfo.response = "BREAK";
            } else {
                downloadInfo.response = "SUCCESS";
            }

        } catch (Exception e) {
            // Any failure is stored as text and reported to the callback as success false.
            downloadInfo.response = e.toString();
            return null;
        } finally {
            // Closing errors are swallowed so they cannot replace the result or the stored
            // response.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return downloadInfo;
    }

    /**
     * Built by the caller with the destination file and URL; response stays null until the task
     * sets it.
     */
    public static class DownloadInfo {
        public File dstFile;
        public String url;
        public String response;


        public DownloadInfo(File dstFile, String url) {
            this.dstFile = dstFile;
            this.url = url;
        }
    }

    /**
     * Constructing it connects at once; when connected it asks the media scanner to scan the file
     * with no MIME type given, and it disconnects when the scan completes.
     */
    class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        private MediaScannerConnection mMs;
        private File mFile;

        public SingleMediaScanner(Context context, File f) {
            mFile = f;
            mMs = new MediaScannerConnection(context, this);
            mMs.connect();
        }

        public void onMediaScannerConnected() {
            mMs.scanFile(mFile.getAbsolutePath(), null);
        }

        public void onScanCompleted(String path, Uri uri) {
            mMs.disconnect();
        }

    }
}
