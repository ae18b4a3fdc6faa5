/*
 * Checks RatesManager's rating rules: rate returns a two-flag array, a second rating in the same
 * direction changes nothing, and the opposite direction flips the stored rating. One MyRates row
 * per wallpaper is kept and updated in place, and each real change sends one vote that is read
 * back in order from Host's server log.
 */
package com.fenneza.appcore.managers;

import com.activeandroid.query.Select;
import com.fenneza.appcore.managers.RatesManager.ERateStates;
import com.fenneza.core.models.MyRates;
import com.fenneza.hdwallpapersbycategory.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static com.fenneza.appcore.preview.WallpaperPreviewActivityTest.forgetManagers;
import static com.fenneza.appcore.preview.WallpaperPreviewActivityTest.votes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RatesManagerTest
{
	@Test
	public void theSameWayTwiceDoesNothingTheOppositeWayFlips() throws Exception
	{
		Host.serverUp();
		forgetManagers();
		RatesManager rates = RatesManager.getInstance();

		// The first up rating returns {false, true}; repeating it returns {false, false} and sends
		// no second vote, as the count of 1 below shows.
		assertArrayEquals(new boolean[]{false, true}, rates.rate(9701, true));
		assertArrayEquals(new boolean[]{false, false}, rates.rate(9701, true));
		assertEquals(ERateStates.Up, rates.wasRated(9701));
		Host.waitFor(() -> votes(9701).size() == 1);

		// Flipping to down returns {true, false}; the table still holds a single row, now with
		// isRateUp false.
		assertArrayEquals(new boolean[]{true, false}, rates.rate(9701, false));
		assertEquals(ERateStates.Down, rates.wasRated(9701));
		List<MyRates> rows = new Select().from(MyRates.class).execute();
		assertEquals(1, rows.size());
		assertFalse(rows.get(0).isRateUp);
		Host.waitFor(() -> votes(9701).size() == 2);
		assertEquals(Arrays.asList("kciuk=gora", "kciuk=dol"), votes(9701));
	}
}
