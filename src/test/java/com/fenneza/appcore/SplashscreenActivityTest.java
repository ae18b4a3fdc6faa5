package com.fenneza.appcore;

import com.fenneza.hdwallpapersbycategory.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenActivityTest
{
	@Test
	public void failedConfigClosesTheSplash()
	{
		Host.serverDown();
		ActivityController<SplashscreenActivity> splash = Robolectric.buildActivity(SplashscreenActivity.class).setup();

		Host.waitFor(() -> splash.get().isFinishing());
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}
}
