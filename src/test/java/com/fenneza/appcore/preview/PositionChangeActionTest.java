/*
 * Checks PositionChangeAction on a list of three items. execute adds the step to the index in the
 * ValueHolder and clamps it to the list's ends. It then posts the wallpaper now shown on the event
 * bus and sets the previous and next buttons' visibility to match. Moves that are blocked post
 * nothing, as the recorded list shows.
 */
package com.fenneza.appcore.preview;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;

import com.fenneza.core.models.Wallpaper;
import com.obsavo.operators.modernEventBus.SimpleEventBus;
import com.obsavo.operators.values.ValueHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PositionChangeActionTest
{
	@Test
	public void movesStopAtBothEndsAndTheButtonsShowWhereTheyCanGo()
	{
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).get();
		List<Wallpaper> list = Arrays.asList(new Wallpaper(), new Wallpaper(), new Wallpaper());
		ValueHolder<Integer> index = new ValueHolder<>(0);
		SimpleEventBus<Wallpaper> bus = new SimpleEventBus<>();
		List<Wallpaper> shown = new ArrayList<>();
		bus.register(shown::add);
		ImageButton prev = new ImageButton(activity), next = new ImageButton(activity);
		PositionChangeAction move = new PositionChangeAction(activity, list, index, bus, () -> prev, () -> next);

		// From index 0 a step of -1 stays at 0, and the previous button is hidden because nothing
		// comes before.
		move.execute(-1);
		assertEquals(0, (int) index.getValue());
		assertEquals(View.INVISIBLE, prev.getVisibility());
		assertEquals(View.VISIBLE, next.getVisibility());

		move.execute(+1);
		assertEquals(View.VISIBLE, prev.getVisibility());
		// The second +1 reaches index 2 and the third is blocked there; only the two real moves
		// were posted, so shown holds items 1 and 2.
		move.execute(+1);
		move.execute(+1);
		assertEquals(2, (int) index.getValue());
		assertEquals(View.INVISIBLE, next.getVisibility());
		assertEquals(list.subList(1, 3), shown);
	}
}
