/*
 * Starts the app, then creates the favourites and web page screens, and checks that the Analytics
 * log holds an action entry for each of the three screens.
 */
package com.fenneza.appcore;

import com.fenneza.hdwallpapersbycategory.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

import static java.util.stream.Collectors.joining;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest
{
	@Test
	public void splashFavouritesAndWebPageSendTheirEvents() throws IOException
	{
		Host.startApp();
		Robolectric.buildActivity(FavoriteActivity.class).setup();
		Robolectric.buildActivity(ActivityWebPage.class).setup();

		// All messages for the tag are joined into one string, which also serves as the failure
		// message.
		String hits = ShadowLog.getLogsForTag("Analytics").stream().map(log -> log.msg).collect(joining("\n"));
		for (String screen : new String[]{"SplashscreenActivity", "FavoriteActivity", "ActivityWebPage"})
		{
			assertTrue(hits, hits.contains("action=" + screen));
		}
	}
}
