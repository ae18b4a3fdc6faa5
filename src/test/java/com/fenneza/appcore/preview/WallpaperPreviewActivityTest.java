/*
 * Tests the wallpaper preview opened from the main grid and provides helpers that other tests
 * import. forgetManagers resets the rating and favourite singletons, and votes reads a wallpaper's
 * votes from Host's server log. startMain and openFromGrid bring up the main screen and then the
 * preview. The single test checks the picture's aspect ratio and first pan, the previous and next
 * buttons, the like and unlike state and votes, and the set panel, whose s1 view shows only on its
 * first five openings.
 */
package com.fenneza.appcore.preview;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;

import com.activeandroid.query.Select;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenneza.appcore.R;
import com.fenneza.appcore.managers.FavoritesManager;
import com.fenneza.appcore.managers.RatesManager;
import com.fenneza.core.models.MyRates;
import com.fenneza.hdwallpapersbycategory.Host;
import com.fenneza.hdwallpapersbycategory.NewMainActivity;
import com.fenneza.hdwallpapersbycategory.NewMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The preview as the grid opens it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperPreviewActivityTest
{
	/** The managers' caches made anew, from the database of this test's app. */
	public static void forgetManagers() throws ReflectiveOperationException
	{
		// Each manager keeps its singleton in a static field named instance; clearing that field
		// by reflection makes the next getInstance build a new one, and renaming the field makes
		// this throw NoSuchFieldException.
		for (Class<?> singleton : new Class<?>[]{RatesManager.class, FavoritesManager.class})
		{
			Field instance = singleton.getDeclaredField("instance");
			instance.setAccessible(true);
			// Field.set accepts a null target because the field is static.
			instance.set(null, null);
		}
	}

	/** What the vote server was told about the wallpaper, in order: "kciuk=gora", "lubi=tak", ... */
	public static List<String> votes(int id)
	{
		try
		{
			// Keeps the log lines for this id's vote.php requests and returns the text after the
			// last '&' of each, e.g. a line ending "vote.php?id=112&...&kciuk=gora" gives
			// "kciuk=gora". The '&' right after the id keeps id 11 from matching requests for 112.
			return Host.serverLog().lines().filter(l -> l.contains("/vote.php?id=" + id + "&"))
					.map(l -> l.substring(l.lastIndexOf('&') + 1)).collect(Collectors.toList());
		}
		catch (IOException e)
		{
			// A log that cannot be read fails the test as an assertion error, so callers inside
			// waitFor lambdas handle no checked exception.
			throw new AssertionError(e);
		}
	}

	/** The main screen after the splash. */
	public static NewMainActivity startMain() throws Exception
	{
		// The reset comes first so the managers the main screen creates read this test's database.
		forgetManagers();
		return NewMainActivityTest.mainScreen();
	}

	/**
	 * Opens the preview from a tap on the first cell of the grid (wallpaper 112, focus 65 %), with each
	 * activity that is started checked against the manifest. The platform's permission screen, which
	 * a phone has, is installed.
	 */
	public static WallpaperPreviewActivity openFromGrid(NewMainActivity main)
	{
		PackageManager packages = main.getPackageManager();
		// checkActivities(true) makes an activity start fail when nothing matches its intent, so a
		// permission request needs this registered target.
		ComponentName permissionScreen = new ComponentName(packages.getPermissionControllerPackageName(), "GrantPermissionsActivity");
		IntentFilter permissionRequest = new IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS);
		permissionRequest.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(packages).addActivityIfNotPresent(permissionScreen);
		shadowOf(packages).addIntentFilterForActivity(permissionScreen, permissionRequest);
		shadowOf(main.getApplication()).checkActivities(true);
		RecyclerView grid = main.findViewById(R.id.recyclerView);
		// The grid fills after the server answers, so the click waits for its first child.
		Host.waitFor(() -> grid.getChildCount() > 0);
		grid.getChildAt(0).performClick();
		// The tap only records the started intent; the preview is built from that intent so it
		// receives the grid's extras.
		return Robolectric.buildActivity(WallpaperPreviewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	public static int drawable(WallpaperPreviewActivity preview, int button)
	{
		// Returns the resource id the button's current drawable was created from, for comparison
		// with R.drawable ids.
		return shadowOf(((ImageButton) preview.findViewById(button)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void previewFromTheGrid() throws Exception
	{
		WallpaperPreviewActivity preview = openFromGrid(startMain());
		SimpleDraweeView picture = preview.findViewById(R.id.my_image_view);
		HorizontalScrollView pan = preview.findViewById(R.id.horizontal_scroll_view);
		List<Integer> scrolls = new ArrayList<>();
		pan.setOnScrollChangeListener((v, x, y, oldX, oldY) -> scrolls.add(x));
		picture.getTopLevelDrawable().setVisible(true, false);
		Host.waitFor(() -> picture.getAspectRatio() > 0);
		// The aspect ratio comes from the loaded picture, here 1920 by 1080.
		assertEquals(1920f / 1080, picture.getAspectRatio(), 0.001);
		assertTrue(Host.serverLog().contains("cdn.images.example /a/big/112.jpg"));
		// Idling 1100 ms lets the delayed first pan run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		int screen = preview.getResources().getDisplayMetrics().widthPixels;
		// The first scroll puts the 65 % focus at the screen's centre; e.g. a picture 3000 px wide
		// on a screen 1080 px wide gives 1950 - 540 = 1410.
		assertEquals((int) (picture.getWidth() * 0.65) - screen / 2, (int) scrolls.get(0));

		// On the first wallpaper the previous button is hidden; one next shows it and one previous
		// hides it again.
		assertEquals(View.INVISIBLE, preview.findViewById(R.id.btn_preview).getVisibility());
		preview.findViewById(R.id.btn_next).performClick();
		assertEquals(View.VISIBLE, preview.findViewById(R.id.btn_preview).getVisibility());
		preview.findViewById(R.id.btn_preview).performClick();
		assertEquals(View.INVISIBLE, preview.findViewById(R.id.btn_preview).getVisibility());

		// The log may already hold votes for 112, so the counts are taken relative to heard.
		int heard = votes(112).size();
		preview.findViewById(R.id.btn_preview_like).performClick();
		assertEquals(R.drawable.ic_preview_like_on, drawable(preview, R.id.btn_preview_like));
		Host.waitFor(() -> votes(112).size() == heard + 1);
		// Unlike after like turns the like button back off and the unlike button on, and the
		// stored row becomes a down rating.
		preview.findViewById(R.id.btn_preview_unlike).performClick();
		assertEquals(R.drawable.ic_preview_like, drawable(preview, R.id.btn_preview_like));
		assertEquals(R.drawable.ic_preview_unlike_on, drawable(preview, R.id.btn_preview_unlike));
		assertFalse(new Select().from(MyRates.class).where("WallpaperId = ?", 112).executeSingle().isRateUp);
		Host.waitFor(() -> votes(112).size() == heard + 2);
		assertEquals(Arrays.asList("kciuk=gora", "kciuk=dol"), votes(112).subList(heard, heard + 2));

		// The s1 view shows on the first five openings of the set panel and stays gone from the
		// sixth; cancel always hides it and brings btn_set back.
		for (int open = 1; open <= 6; open++)
		{
			preview.findViewById(R.id.btn_set).performClick();
			assertEquals(View.VISIBLE, preview.findViewById(R.id.btn_cancel).getVisibility());
			assertEquals(open <= 5 ? View.VISIBLE : View.GONE, preview.findViewById(R.id.s1).getVisibility());
			preview.findViewById(R.id.btn_cancel).performClick();
			assertEquals(View.VISIBLE, preview.findViewById(R.id.btn_set).getVisibility());
			assertEquals(View.GONE, preview.findViewById(R.id.s1).getVisibility());
		}
	}
}
