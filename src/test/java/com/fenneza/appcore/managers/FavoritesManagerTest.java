/*
 * Checks FavoritesManager end to end against Host's server. Adding stores a favourite that
 * survives the managers' caches being rebuilt from the database, and removing deletes the row.
 * Each change sends one vote, and the last query part of that vote is read back from the server
 * log in order.
 */
package com.fenneza.appcore.managers;

import com.activeandroid.query.Select;
import com.fenneza.core.models.Favorites;
import com.fenneza.hdwallpapersbycategory.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static com.fenneza.appcore.preview.WallpaperPreviewActivityTest.forgetManagers;
import static com.fenneza.appcore.preview.WallpaperPreviewActivityTest.votes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FavoritesManagerTest
{
	@Test
	public void addIsStoredAndRememberedRemoveDeletes() throws Exception
	{
		Host.serverUp();
		forgetManagers();
		// An id of -1 is refused, with addToFavorites returning false.
		assertFalse(FavoritesManager.getInstance().addToFavorites(-1));
		assertTrue(FavoritesManager.getInstance().addToFavorites(9601));
		Host.waitFor(() -> votes(9601).size() == 1);

		// Dropping the singletons makes the next getInstance read favourites back from the
		// database, so isFavorite shows the add was stored and not only cached.
		forgetManagers();
		assertTrue(FavoritesManager.getInstance().isFavorite(9601));
		assertTrue(FavoritesManager.getInstance().removedFromFavorites(9601));
		assertFalse(FavoritesManager.getInstance().isFavorite(9601));
		// After removal the Favorites table is empty, so the refused -1 left no row either.
		assertEquals(Collections.emptyList(), new Select().from(Favorites.class).execute());
		Host.waitFor(() -> votes(9601).size() == 2);
		assertEquals(Arrays.asList("lubi=tak", "lubi=nie"), votes(9601));
	}
}
