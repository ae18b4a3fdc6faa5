/*
 * Offers an image file to other apps through a chooser built on ACTION_ATTACH_DATA, with read
 * permission granted on its URI. The outcome reaches the activity's onActivityResult under
 * SHARE_WALLPAPER_REQUEST_CODE. A null file does nothing.
 */
package com.fenneza.appcore.managers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

public class WallpaperHelper {
	private final Activity activity;

	public static final int SHARE_WALLPAPER_REQUEST_CODE = 12311;
	

	public WallpaperHelper(Activity activity) {
		this.activity = activity;
	}

	public void setFileAsWallpaper(File file) {
		showIntent(file);
	}

	private void showIntent(File file) {
		if (file != null) {
			Uri uri = Uri.fromFile(file);

			String absolutepath = uri.toString();
			Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

			MimeTypeMap map = MimeTypeMap.getSingleton();
			String ext = absolutepath.substring(absolutepath.lastIndexOf('.') + 1);
			String mimeType = map.getMimeTypeFromExtension(ext);

			intent.setDataAndType(uri, mimeType);

			intent.putExtra("mimeType", mimeType);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			activity.startActivityForResult(Intent.createChooser(intent,
					"Set the image as ..."), SHARE_WALLPAPER_REQUEST_CODE);
		}
	}
}
