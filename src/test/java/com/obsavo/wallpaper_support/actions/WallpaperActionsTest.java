/*
 * Checks the wallpaper actions on Robolectric activities. Setting a wallpaper asks for an
 * ATTACH_DATA activity result and routes the answer through ActivityResultManager to the success
 * or cancel callback. Sharing a file that does not exist reports FILE_NOT_FOUND and starts no
 * activity.
 */
package com.obsavo.wallpaper_support.actions;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obsavo.android.activities.ActivityResultManager;
import com.obsavo.operators.callbacks.CallbackWrappers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActionsTest {

    private final List<Object> log = new ArrayList<>();

    @Test
    public void setWallpaperRunsSuccessOnOkAndCancelOtherwise() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityResultManager manager = new ActivityResultManager();
        // The action starts an activity for result and registers its handling with the manager
        // under that request code.
        new SetWallpaperAction(activity, manager, () -> log.add("ok"), () -> log.add("cancel"))
                .execute(new File(activity.getCacheDir(), "w.jpg"));
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // The started intent carries the ATTACH_DATA intent in its EXTRA_INTENT extra.
        Intent target = asked.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, target.getAction());
        // Both results use the same request code; RESULT_OK runs the success callback and any
        // other code runs the cancel callback.
        manager.onActivityResult(asked.requestCode, Activity.RESULT_OK, null);
        manager.onActivityResult(asked.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(asList("ok", "cancel"), log);
    }

    @Test
    public void shareOfAMissingFileReportsFileNotFound() {
        Application app = RuntimeEnvironment.getApplication();
        // Both callbacks of the wrapper log what they receive, so one list records the reported
        // state; c -> "text" supplies the share text.
        new ShareWallpaperAction(app, c -> "text", CallbackWrappers.wrapCallback(log::add, log::add))
                .execute(new File(app.getCacheDir(), "missing.jpg"));
        assertEquals(asList(ShareStates.FILE_NOT_FOUND), log);
        // No share activity is started for the missing file.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
