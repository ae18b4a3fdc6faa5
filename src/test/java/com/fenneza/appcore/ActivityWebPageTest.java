/*
 * Checks which address the web page screen loads into its WebView. Opened from the main menu's
 * more-apps item, it loads the address from the server config. With an empty config, it loads a
 * catalog page built from the package name.
 */
package com.fenneza.appcore;

import android.webkit.WebView;

import com.fenneza.core.StaticValues;
import com.fenneza.core.models.response.ServerResponse;
import com.fenneza.hdwallpapersbycategory.Host;
import com.fenneza.hdwallpapersbycategory.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityWebPageTest
{
	@Test
	public void moreAppsFromTheMenuLoadsTheConfiguredAddress() throws IOException
	{
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, Host.startApp()).setup().get();
		shadowOf(main).clickMenuItem(R.id.action_more_apps);
		ActivityWebPage page = Robolectric.buildActivity(ActivityWebPage.class, shadowOf(main).getNextStartedActivity()).setup().get();

		WebView webView = page.findViewById(R.id.webView);
		assertEquals("http://cdn.catalog.example/polecane.php?app_id=wallpapers", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void withoutAConfiguredAddressItLoadsTheCatalogPageOfThePackage()
	{
		// An empty ServerResponse replaces the stored config, so no configured address exists and
		// the page must fall back to the package name.
		StaticValues.setServerConfig(new ServerResponse());
		ActivityWebPage page = Robolectric.buildActivity(ActivityWebPage.class).setup().get();

		WebView webView = page.findViewById(R.id.webView);
		assertEquals("http://cdn.catalog.example/polecane.php?app_id=com.fenneza.woman", shadowOf(webView).getLastLoadedUrl());
	}
}
