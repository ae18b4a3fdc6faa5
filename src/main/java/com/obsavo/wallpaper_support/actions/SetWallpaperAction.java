package com.obsavo.wallpaper_support.actions;

import android.app.Activity;

import com.fenneza.appcore.managers.WallpaperHelper;
import com.obsavo.android.activities.ActivityResultManager;
import com.obsavo.operators.actions.Action;
import com.obsavo.operators.actions.ParametrizedAction;

import java.io.File;

/**
 * Asks the system to set the file as wallpaper; the chooser's result runs success on RESULT_OK and
 * cancel otherwise.
 */
public class SetWallpaperAction implements ParametrizedAction<File> {

    private final Activity activity;

    public SetWallpaperAction(Activity activity, ActivityResultManager resultManager, Action success, Action cancel) {
        this.activity = activity;
        // Registered once per action, so each result runs one of the two actions once.
        resultManager.register(WallpaperHelper.SHARE_WALLPAPER_REQUEST_CODE, (resultCode, data) -> {
            // Any other result code, RESULT_CANCELED included, runs cancel.
            if (resultCode == Activity.RESULT_OK) {
                success.execute();
            } else {
                cancel.execute();
            }
        });
    }

    @Override
    public void execute(File file) {
        // A new helper on each call. The outcome arrives later through the result registered in
        // the constructor, not here.
        new WallpaperHelper(activity).setFileAsWallpaper(file);
    }
}
