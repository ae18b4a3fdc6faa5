package com.obsavo.wallpaper_support.actions;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the gallery, so the user sees the downloaded picture.
 */
public class OpenGalleryActivity {

    private final Activity activity;

    public OpenGalleryActivity(Activity activity) {
        this.activity = activity;
    }

    public void execute() {
        // Only a type and no data URI, so any image viewer can answer. If none exists,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("image/*");
        activity.startActivity(intent);
    }
}
