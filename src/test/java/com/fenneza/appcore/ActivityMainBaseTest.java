/*
 * Presses back on the main screen and checks the quit dialog it opens. The tests cover the ad
 * image loaded from the server and its link to a store page, the rate button's market link, the
 * rule that rate appears only on the first five starts, and the quit button that closes the
 * screen. Each test reads whatever dialog ShadowDialog reports as the latest one after
 * onBackPressed.
 */
package com.fenneza.appcore;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fenneza.hdwallpapersbycategory.Host;
import com.fenneza.hdwallpapersbycategory.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static com.fenneza.hdwallpapersbycategory.NewMainActivityTest.mainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainBaseTest
{
	/**
	 * Takes the latest dialog after the back press, on the assumption that this press opened it.
	 */
	private static AlertDialog pressBack(NewMainActivity main)
	{
		main.onBackPressed();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void backShowsTheQuitDialogWithTheAppAdAndRate() throws IOException
	{
		NewMainActivity main = mainScreen();
		AlertDialog dialog = pressBack(main);
		ImageView ad = dialog.findViewById(R.id.imgAppAd);
		Drawable.ConstantState placeholder = main.getDrawable(R.drawable.app_ad_placeholder).getConstantState();
		// The ad counts as loaded once it is visible and its drawable's constant state differs
		// from the placeholder's, meaning a real image has replaced the placeholder.
		Host.waitFor(() -> ad.getVisibility() == View.VISIBLE && ad.getDrawable() != null && ad.getDrawable().getConstantState() != placeholder);
		assertTrue(Host.serverLog().contains("gallery-server.example /android_v4/polecane_wyjdz.php?licznik="));

		ad.performClick();
		Intent link = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertTrue(link.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.example."));
		assertTrue(main.isFinishing());

		dialog.getButton(BUTTON_NEUTRAL).performClick();
		// Idling the main looper runs the work posted by the neutral click before the started
		// activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.fenneza.woman", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void rateIsOfferedOnTheFirstFiveStartsAndQuitCloses() throws IOException
	{
		Intent start = Host.startApp();
		for (int run = 1; run <= 6; run++)
		{
			Button rate = pressBack(Robolectric.buildActivity(NewMainActivity.class, start).setup().get()).getButton(BUTTON_NEUTRAL);
			// The label includes the run number, so a failure shows which start went wrong: runs 1
			// to 5 expect the button visible, and run 6 expects it hidden.
			assertEquals("start " + run, run <= 5, rate.getVisibility() == View.VISIBLE);
		}
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, start).setup().get();
		pressBack(main).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}
