package com.fenneza.hdwallpapersbycategory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenneza.appcore.SplashscreenActivity;
import com.fenneza.appcore.adapters.RecycleViewAdapter;
import com.fenneza.core.models.Wallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README, "Start"): the app as Android runs it, in Robolectric, against the server
 * replacement. Robolectric makes the application (HostApp, the app's AppBase); this starts the launcher
 * activity and each activity that the app starts, lets the main looper run in real time, then prints
 * what the main screen shows and draws its window to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	private static final Duration STEP = Duration.ofMillis(50);

	@Test
	public void run() throws Exception
	{
		Host.serverUp();
		Activity current = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
		// mainSince stays 0 until the main screen opens; the whole run is capped at 30 seconds of
		// real time.
		long mainSince = 0, deadline = System.currentTimeMillis() + 30_000;
		// the main screen gets three seconds for its thumbnails
		while (System.currentTimeMillis() < deadline && (mainSince == 0 || System.currentTimeMillis() - mainSince < 3_000))
		{
			// Sleeping and then advancing the looper by the same step keeps the app's clock near
			// the wall clock, which the network threads follow.
			Thread.sleep(STEP.toMillis());
			shadowOf(Looper.getMainLooper()).idleFor(STEP);
			// Only the newest screen is followed, and each activity it starts is built with its
			// intent and set up.
			Intent next = shadowOf(current).getNextStartedActivity();
			if (next != null)
			{
				System.out.println("Start: " + next.getComponent().getClassName());
				current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
				// Any screen after the main one resets the three-second count.
				mainSince = current instanceof NewMainActivity ? System.currentTimeMillis() : 0;
			}
		}
		if (!(current instanceof NewMainActivity))
		{
			throw new AssertionError("the main screen did not open; last screen: " + current.getClass().getName());
		}

		// The grid fragment's args_category_type names the list shown.
		Fragment grid = ((NewMainActivity) current).getSupportFragmentManager().findFragmentById(R.id.container);
		RecyclerView cells = current.findViewById(R.id.recyclerView);
		System.out.println("Main screen: " + current.getClass().getSimpleName()
				+ ", list " + grid.getArguments().getString("args_category_type")
				+ ", wallpapers " + ((RecycleViewAdapter) cells.getAdapter()).getItems().stream()
						.map((Wallpaper w) -> String.valueOf(w.mId)).collect(Collectors.joining(" ")));

		View window = current.getWindow().getDecorView();
		// NATIVE graphics mode gives real pixels; a window of zero width or height makes
		// createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// This fails unless a target folder exists under the working directory.
		try (OutputStream out = new FileOutputStream("target/main-screen.png"))
		{
			// PNG is lossless, so the quality value of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main screen's window: target/main-screen.png");
	}
}
