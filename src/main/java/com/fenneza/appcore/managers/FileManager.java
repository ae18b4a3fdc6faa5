/*
 * Resolves the files the app writes. A private folder under the external storage root, hidden from
 * media scanning by a .nomedia marker, holds share and notification images. The public Downloads
 * folder holds saved wallpapers. The constructor creates the private folder only when storage is
 * mounted writable, and the static checks read the current storage state on each call.
 */
package com.fenneza.appcore.managers;

import android.content.Context;
import android.os.Environment;

import com.fenneza.appcore.ApplicationBase;
import com.fenneza.core.StaticValues;

import java.io.File;
import java.io.IOException;

public class FileManager {

    private File downloadDir;

    public FileManager() {
        this(ApplicationBase.getContext());
    }

    /**
     * When external storage is not writable, downloadDir stays null: removedFiles then removes
     * nothing, and getShareWallpaperFile and getNotificationFile use a null directory.
     */
    public FileManager(Context context) {
        if (isExternalStorageWritable()) {
            downloadDir = new File(Environment.getExternalStorageDirectory(),
                    StaticValues.BASE_DIRECTORY);
            // The .nomedia marker is created only when the folder is newly made. An existing
            // folder without it is left as it is.
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();

                File noMediaFile = new File(downloadDir, ".nomedia");
                try {
                    noMediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes only direct entries, and failures are ignored. File.delete fails on a non-empty
     * subfolder, which then stays.
     */
    public void removedFiles() {
        File[] items = downloadDir != null ? downloadDir.listFiles() : null;
        if (items != null && items.length > 0) {
            for (File file : items) {
                file.delete();
            }
        }
    }

    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /* Checks if external storage is available to at least read */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Does not use downloadDir. For example, id 12 with angle 90 gives 12_90.jpg in Downloads.
     */
    public File getDownloadedWallpaperFile(int wallpaperId, int angle) {
        File directory = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File wallpapersFile = new File(directory,
                String.format("%d_%d.jpg", wallpaperId, angle));
        return wallpapersFile;
    }

    public File getShareWallpaperFile(int wallpaperId) {
        File wallpapersFile = new File(downloadDir,
                String.format("share_%d.jpg", wallpaperId));
        return wallpapersFile;
    }

    public File getNotificationFile(String url) {
        // The hash can be negative, giving a name such as notification_-123.jpg. URLs with equal
        // hashCode map to the same file.
        File wallpapersFile = new File(downloadDir,
                String.format("notification_%d.jpg", url.hashCode()));
        return wallpapersFile;
    }
}
