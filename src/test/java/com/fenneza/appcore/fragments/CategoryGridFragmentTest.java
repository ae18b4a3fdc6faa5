/*
 * Exercises the main screen's wallpaper grid. Searching from the action bar swaps in the matching
 * pictures, and closing the search restores the new list. Tapping a cell either opens the preview
 * with the full id list and the tapped id, or shows an offline toast. An empty search result and a
 * failed refresh each show their own message.
 */
package com.fenneza.appcore.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenneza.appcore.R;
import com.fenneza.appcore.preview.WallpaperPreviewActivity;
import com.fenneza.appcore.preview.WallpapersIdsManipulator;
import com.fenneza.hdwallpapersbycategory.Host;
import com.fenneza.hdwallpapersbycategory.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import static com.fenneza.hdwallpapersbycategory.NewMainActivityTest.gridIds;
import static com.fenneza.hdwallpapersbycategory.NewMainActivityTest.ids;
import static com.fenneza.hdwallpapersbycategory.NewMainActivityTest.mainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryGridFragmentTest
{
	/**
	 * The ids the new list is expected to show, from 112 down to 101.
	 */
	private static final List<Integer> NEW = Arrays.asList(112, 111, 110, 109, 108, 107, 106, 105, 104, 103, 102, 101);

	/** Types the phrase into the action bar's search and submits it. */
	private static void search(NewMainActivity main, String phrase)
	{
		// The search item sits in the appcompat action bar's menu. Its action view is expanded
		// first, and setQuery with submit true then fires the search as if the user had pressed
		// enter.
		Toolbar bar = main.findViewById(android.support.v7.appcompat.R.id.action_bar);
		MenuItem item = bar.getMenu().findItem(R.id.action_search);
		item.expandActionView();
		((SearchView) item.getActionView()).setQuery(phrase, true);
	}

	private static boolean shown(NewMainActivity main, int id)
	{
		return main.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void searchShowsTheMatchesAndCloseShowsTheListAgain() throws IOException
	{
		NewMainActivity main = mainScreen();
		assertEquals(NEW, gridIds(main));
		ImageView cell = (ImageView) ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(0);
		Drawable.ConstantState placeholder = main.getDrawable(R.drawable.thumb_placeholder).getConstantState();
		// Waiting until the first cell's image is no longer the placeholder ensures thumbnails
		// have loaded before the search replaces the list.
		Host.waitFor(() -> cell.getDrawable().getConstantState() != placeholder);

		search(main, "nature");
		// Only 108, 104 and 101 match, in that order, and the server request must carry the phrase
		// as its query value.
		Host.waitFor(() -> gridIds(main).equals(Arrays.asList(108, 104, 101)));
		assertTrue(Host.serverLog().contains("gallery-server.example /android_v4/szukaj.php?fraza=nature"));
		assertEquals("nature", ((TextView) main.findViewById(R.id.tvSearchText)).getText().toString());

		main.findViewById(R.id.btnCloseSearch).performClick();
		Host.waitFor(() -> gridIds(main).equals(NEW));
		assertFalse(shown(main, R.id.viewSearch));
	}

	@Test
	public void tapOpensThePreviewOrSaysOffline() throws IOException
	{
		NewMainActivity main = mainScreen();
		RecyclerView grid = main.findViewById(R.id.recyclerView);
		// Position 1 holds picture 111, so the preview intent must carry that id as current, along
		// with the full list in grid order.
		grid.findViewHolderForAdapterPosition(1).itemView.performClick();

		Intent preview = shadowOf(main).getNextStartedActivity();
		assertEquals(WallpaperPreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(NEW, ids(WallpapersIdsManipulator.getWallpaperIds(preview)));
		assertEquals(111, WallpapersIdsManipulator.getCurrentWallpaperId(preview));

		// Dropping the active network makes the same tap start nothing and show the no-internet
		// toast instead.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		grid.findViewHolderForAdapterPosition(1).itemView.performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(R.string.no_internet_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyResultAndLoadErrorShowTheirMessages() throws IOException
	{
		NewMainActivity main = mainScreen();
		search(main, "nothing-tagged-so");
		// A phrase with no matches gives an empty list, shown with the empty-list message rather
		// than an error.
		Host.waitFor(() -> shown(main, R.id.tvEmptyList));
		assertEquals(main.getString(R.string.message_list_is_empty), ((TextView) main.findViewById(R.id.tvEmptyList)).getText().toString());

		Host.serverDown();
		// With the server down, a refresh must show only the load error: the grid is empty and the
		// empty-list message is hidden.
		shadowOf(main).clickMenuItem(R.id.action_refresh);
		Host.waitFor(() -> shown(main, R.id.tvLoadError));
		assertTrue(gridIds(main).isEmpty() && !shown(main, R.id.tvEmptyList));

		Host.serverUp();
		shadowOf(main).clickMenuItem(R.id.action_refresh);
		// Once the server is back, a refresh hides the error and shows the empty-list message
		// again.
		Host.waitFor(() -> shown(main, R.id.tvEmptyList) && !shown(main, R.id.tvLoadError));
	}
}
