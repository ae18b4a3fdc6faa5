package com.obsavo.wallpaper_support.actions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's page in the store, or the store's web page when no store app is there.
 */
public class OpenAppInMarket {

    private final Activity activity;

    public OpenAppInMarket(Activity activity) {
        this.activity = activity;
    }

    public void execute() {
        String packageName = activity.getPackageName();
        try {
            // The market scheme needs a store app. When none handles it, startActivity throws
            // ActivityNotFoundException and the web page is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // If nothing handles the web address either, this call throws to the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
