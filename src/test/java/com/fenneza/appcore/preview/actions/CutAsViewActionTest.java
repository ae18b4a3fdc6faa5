/*
 * Checks where CutAsViewAction starts its screen-wide cut of a picture file, given the scroll of a
 * HorizontalScrollView over a drawee. A WallpaperManager shadow copies the bitmap passed to
 * setBitmap. The test picture encodes each column's x in its red and green channels, so the copy's
 * first pixel reveals the source column. The results show that scrollX is scaled by picture height
 * over drawee height. The start is also pulled left so the cut ends at the picture's right edge.
 */
package com.fenneza.appcore.preview.actions;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenneza.appcore.ApplicationBase;
import com.fenneza.hdwallpapersbycategory.Host;
import com.obsavo.android.logic.actions.VisibilityChangeAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CutAsViewActionTest.KeptWallpaper.class)
public class CutAsViewActionTest
{
	/**
	 * The height of both the scroll view and the picture, so a drawee of the same height leaves
	 * the picture unscaled.
	 */
	private static final int HEIGHT = 280;

	/** Keeps a copy of the wallpaper handed over, as a phone stores it before the app recycles the bitmap. */
	@Implements(WallpaperManager.class)
	public static class KeptWallpaper extends ShadowWallpaperManager
	{
		static Bitmap kept;

		@Implementation
		protected int setBitmap(Bitmap bitmap, Rect crop, boolean allowBackup, int which)
		{
			// The copy keeps the pixels readable after the caller recycles the bitmap it passed
			// in; 1 is returned as the wallpaper id.
			kept = bitmap.copy(Bitmap.Config.ARGB_8888, false);
			return 1;
		}
	}

	@Test
	public void cutStartsAtTheScaledScrollAndIsShiftedLeftAtThePicturesRightEdge() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int screen = ApplicationBase.getRealDeviceSizeInPixels()[0];
		File picture = picture(activity, 600);

		// Worked cases for a picture 600 px wide: scroll 100 over a drawee of equal height starts
		// at column 100. Scroll 200 over a drawee twice as high is scaled by 280/560 to 100.
		// Scroll 480 would run past the right edge, so the start becomes 600 - screen.
		assertEquals(100, cutStart(activity, picture, 100, HEIGHT));
		assertEquals(100, cutStart(activity, picture, 200, 2 * HEIGHT));
		assertEquals(600 - screen, cutStart(activity, picture, 480, HEIGHT));
		// The cut is one screen wide and as high as the view.
		assertEquals(screen, KeptWallpaper.kept.getWidth());
		assertEquals(HEIGHT, KeptWallpaper.kept.getHeight());
	}

	/** The picture's column in the cut's first column, the view scrolled to scrollX over a wider drawee. */
	private static int cutStart(Activity activity, File picture, int scrollX, int draweeHeight)
	{
		HorizontalScrollView scroll = new HorizontalScrollView(activity);
		SimpleDraweeView drawee = new SimpleDraweeView(activity);
		scroll.addView(drawee);
		// Laying the views out by hand gives them real sizes without a window, so the action can
		// read them.
		scroll.layout(0, 0, ApplicationBase.getRealDeviceSizeInPixels()[0], HEIGHT);
		drawee.layout(0, 0, 800, draweeHeight);
		scroll.scrollTo(scrollX, 0);
		RelativeLayout progress = new RelativeLayout(activity);
		// Clearing the copy first lets waitFor detect this call's wallpaper instead of the
		// previous call's.
		KeptWallpaper.kept = null;

		new CutAsViewAction(activity, () -> scroll, new VisibilityChangeAction<>(() -> progress), () -> { }, false).execute(picture);
		Host.waitFor(() -> KeptWallpaper.kept != null);
		int first = KeptWallpaper.kept.getPixel(0, 0);
		// Red holds the column's low byte and green its high byte, e.g. column 300 is red 44,
		// green 1.
		return Color.red(first) + (Color.green(first) << 8);
	}

	/** A picture as high as the view (so it is not scaled) whose column x has the colour x. */
	private static File picture(Activity activity, int width) throws Exception
	{
		int[] pixels = new int[width * HEIGHT];
		for (int i = 0; i < pixels.length; i++)
		{
			// Column x is i % width; its low byte goes to red and the rest to green, matching the
			// decoding in cutStart.
			pixels[i] = Color.rgb(i % width & 0xFF, i % width >> 8, 0);
		}
		File file = new File(activity.getCacheDir(), "columns.png");
		try (OutputStream out = new FileOutputStream(file))
		{
			// PNG at quality 100 is lossless, so each column's colour survives the file exactly.
			Bitmap.createBitmap(pixels, width, HEIGHT, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
