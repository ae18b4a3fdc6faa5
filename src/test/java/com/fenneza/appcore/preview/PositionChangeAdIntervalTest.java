/*
 * Checks how often PositionChangeAction loads a full-screen ad when the server config sets
 * reklama_full_ilosc to 3. After each execute the main looper is inspected: a pending task is
 * written as 'A' and an idle looper as '.'. The looper is then drained, so each step is judged on
 * its own.
 */
package com.fenneza.appcore.preview;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageButton;

import com.fenneza.core.StaticValues;
import com.fenneza.core.models.Wallpaper;
import com.fenneza.core.models.response.ServerResponse;
import com.google.gson.Gson;
import com.obsavo.operators.modernEventBus.SimpleEventBus;
import com.obsavo.operators.values.ValueHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PositionChangeAdIntervalTest
{
	/**
	 * Every reklama_full_ilosc-th counted change loads a full-screen ad (its load is then pending on
	 * the main looper): moves blocked at either end count, a change of 0 does not.
	 */
	@Test
	public void everyNthPageChangeLoadsAFullscreenAd()
	{
		// The count arrives as a JSON string, and Gson maps it into ServerResponse before the
		// action is built.
		StaticValues.setServerConfig(new Gson().fromJson("{\"reklama_full_ilosc\":\"3\"}", ServerResponse.class));
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ImageButton previous = new ImageButton(activity);
		ImageButton next = new ImageButton(activity);
		ValueHolder<Integer> index = new ValueHolder<>(0);
		PositionChangeAction action = new PositionChangeAction(activity,
				Arrays.asList(new Wallpaper(), new Wallpaper(), new Wallpaper()),
				index, new SimpleEventBus<>(), () -> previous, () -> next);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());

		StringBuilder ads = new StringBuilder();
		// Worked trace: +1 (count 1, index 1), 0 (not counted), +1 (count 2, index 2), +1 blocked
		// (count 3, ad), -1 (count 4, index 1), -1 (count 5, index 0), -1 blocked (count 6, ad).
		// This gives "...A..A" and ends at index 0.
		for (int change : new int[]{+1, 0, +1, +1, -1, -1, -1})
		{
			action.execute(change);
			ads.append(looper.isIdle() ? '.' : 'A');
			looper.idle();
		}
		assertEquals("...A..A", ads.toString());
		assertEquals(0, (int) index.getValue());
	}
}
