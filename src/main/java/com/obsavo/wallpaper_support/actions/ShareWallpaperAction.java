/*
 * The file is checked first, and only an existing file leads to the chooser being started.
 * onResponse runs right after startActivity returns, so it means the chooser was opened, not that
 * anything was sent.
 */
package com.obsavo.wallpaper_support.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obsavo.operators.actions.ParametrizedAction;
import com.obsavo.operators.callbacks.ActionCallback;

import java.io.File;

import kotlin.jvm.functions.Function1;

/**
 * Sends the picture with the text from contentProvider to the system's share chooser and reports
 * the file to the callback; a missing file is reported as FILE_NOT_FOUND.
 */
public class ShareWallpaperAction implements ParametrizedAction<File> {

    private final Context context;
    private final Function1<? super Context, String> contentProvider;
    private final ActionCallback<File, ShareStates> callback;

    public ShareWallpaperAction(Context context, Function1<? super Context, String> contentProvider,
                                ActionCallback<File, ShareStates> callback) {
        this.context = context;
        this.contentProvider = contentProvider;
        this.callback = callback;
    }

    @Override
    public void execute(File file) {
        if (file == null || !file.exists()) {
            callback.onFailure(ShareStates.FILE_NOT_FOUND);
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // The text is computed on each share from the stored context, so it can differ between
        // calls.
        share.putExtra(Intent.EXTRA_TEXT, contentProvider.invoke(context));

        Intent chooser = Intent.createChooser(share, null);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
        callback.onResponse(file);
    }
}
