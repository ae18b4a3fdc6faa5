/*
 * Covers the splash screen's config step. A successful config stores the ads settings and
 * notification address, then hands over to the main screen, whose grid lists ids 112 down to 101.
 * A failed config finishes the splash without starting anything. A splash destroyed before its
 * delay starts no main screen. A connectivity broadcast makes the splash request the config again.
 */
package com.fenneza.appcore;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.fenneza.appcore.managers.PrefsManager;
import com.fenneza.core.StaticValues;
import com.fenneza.core.models.response.EAdsHelperWhenShow;
import com.fenneza.hdwallpapersbycategory.Host;
import com.fenneza.hdwallpapersbycategory.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.Arrays;

import static com.fenneza.hdwallpapersbycategory.NewMainActivityTest.gridIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenActivityTest
{
	@Test
	public void configIsStoredAndTheMainScreenShowsTheNewList() throws IOException
	{
		Intent next = Host.startApp();
		assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(EAdsHelperWhenShow.AFTER, StaticValues.getAdsSetState());
		assertEquals(5, StaticValues.getFullAdsInterval());
		assertEquals("http://gallery-server.example/android_v4/powiadomienia.php", PrefsManager.getNotificationAddress(ApplicationBase.getContext()));

		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
		assertEquals(Arrays.asList(112, 111, 110, 109, 108, 107, 106, 105, 104, 103, 102, 101), gridIds(main));
	}

	@Test
	public void failedConfigClosesTheSplash()
	{
		Host.serverDown();
		ActivityController<SplashscreenActivity> splash = Robolectric.buildActivity(SplashscreenActivity.class).setup();

		Host.waitFor(() -> splash.get().isFinishing());
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void aSplashLeftBeforeTheDelayOpensNoMainScreen() throws IOException
	{
		Host.serverUp();
		ActivityController<SplashscreenActivity> splash = Robolectric.buildActivity(SplashscreenActivity.class).setup();
		// A stored notification address marks that the config answer arrived before the splash is
		// torn down.
		Host.waitFor(() -> PrefsManager.getNotificationAddress(ApplicationBase.getContext()) != null);

		splash.pause().stop().destroy();
		// Advancing the main looper by three seconds lets any delayed start run, and the assertion
		// below requires that none happened.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void reconnectAsksForTheConfigAgain() throws IOException
	{
		Host.serverUp();
		int before = configRequests();
		ConnectivityManager network = (ConnectivityManager) ApplicationBase.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// With no active network the splash starts offline, and the saved network info is put back
		// before the broadcast so the reconnect sees a connection.
		shadowOf(network).setActiveNetworkInfo(null);
		SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();

		shadowOf(network).setActiveNetworkInfo(online);
		splash.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The config request count must rise by two from the value taken before the splash was
		// built.
		Host.waitFor(() -> configRequests() == before + 2);
	}

	private static int configRequests()
	{
		try
		{
			// Splitting with limit -1 keeps trailing empty parts, so the piece count minus one is
			// the number of times the path occurs, even at the very end of the log. For example,
			// two occurrences give three pieces, so the result is 2.
			return Host.serverLog().split("/android_v4/serwery.php", -1).length - 1;
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
