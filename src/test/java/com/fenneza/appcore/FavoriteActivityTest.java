/*
 * Follows one wallpaper from the preview's heart button to the favourites screen. The test first
 * checks the empty favourites message with its heart image. It then checks that the heart click
 * switches the button image, stores the picture in the Favorites table and adds a vote on the
 * server. Finally it checks that the favourites grid lists that picture.
 */
package com.fenneza.appcore;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.fenneza.appcore.adapters.RecycleViewAdapter;
import com.fenneza.appcore.preview.WallpaperPreviewActivity;
import com.fenneza.core.models.Favorites;
import com.fenneza.hdwallpapersbycategory.Host;
import com.fenneza.hdwallpapersbycategory.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.fenneza.appcore.preview.WallpaperPreviewActivityTest.drawable;
import static com.fenneza.appcore.preview.WallpaperPreviewActivityTest.votes;
import static com.fenneza.appcore.preview.WallpaperPreviewActivityTest.openFromGrid;
import static com.fenneza.appcore.preview.WallpaperPreviewActivityTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The heart in the preview and the favourites screen that the main menu opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoriteActivityTest
{
	/**
	 * Opens favourites as a user does, through the main menu, and builds the activity from the
	 * intent that the click started.
	 */
	private static FavoriteActivity openFavorites(NewMainActivity main)
	{
		shadowOf(main).clickMenuItem(R.id.action_favorites);
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(FavoriteActivity.class, intent).setup().get();
	}

	@Test
	public void heartStoresTheWallpaperForTheFavouritesScreen() throws Exception
	{
		NewMainActivity main = startMain();
		TextView empty = openFavorites(main).findViewById(R.id.tvEmptyList);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertTrue(empty.getText().toString().startsWith(main.getString(R.string.no_favorites_message)));
		// The message embeds the heart as an ImageSpan, and the first span's drawable shows which
		// resource it came from.
		ImageSpan[] heart = ((Spanned) empty.getText()).getSpans(0, empty.length(), ImageSpan.class);
		assertEquals(R.drawable.ic_preview_heart, shadowOf(heart[0].getDrawable()).getCreatedFromResId());

		WallpaperPreviewActivity preview = openFromGrid(main);
		// The vote count for picture 112 is read before the click, so the wait below expects
		// exactly one more entry and then checks that entry's text.
		int heard = votes(112).size();
		preview.findViewById(R.id.btn_preview_heart).performClick();
		assertEquals(R.drawable.ic_preview_heart_on, drawable(preview, R.id.btn_preview_heart));
		assertEquals(112, new Select().from(Favorites.class).executeSingle().mPictureId);
		Host.waitFor(() -> votes(112).size() == heard + 1);
		assertEquals("lubi=tak", votes(112).get(heard));

		RecyclerView grid = openFavorites(main).findViewById(R.id.recyclerView);
		// Waits until the grid holds one child before reading the adapter's first item.
		Host.waitFor(() -> grid.getChildCount() == 1);
		assertEquals(112, ((RecycleViewAdapter) grid.getAdapter()).getItems().get(0).mId);
	}
}
