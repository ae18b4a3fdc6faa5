/*
 * Opens the main screen the way the splash does, against the server replacement. The test checks
 * that a notification job is scheduled, that the grid follows WallpaperHolder's list for each menu
 * choice, and that favourites and more apps start their activities.
 */
package com.fenneza.hdwallpapersbycategory;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.evernote.android.job.JobManager;
import com.fenneza.appcore.ActivityWebPage;
import com.fenneza.appcore.FavoriteActivity;
import com.fenneza.appcore.adapters.RecycleViewAdapter;
import com.fenneza.appcore.notifications.NotificationJob;
import com.fenneza.core.communication.wallpapers.WallpaperHolder;
import com.fenneza.core.models.Wallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest
{
	/** The main screen as the splash opens it, its grid filled. */
	public static NewMainActivity mainScreen() throws IOException
	{
		// Host.startApp returns the intent the splash started, so the main screen is built with
		// the splash's own extras.
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, Host.startApp()).setup().get();
		// The grid fills asynchronously; returning before it has items would leave callers with an
		// empty screen.
		Host.waitFor(() -> !gridIds(main).isEmpty());
		return main;
	}

	public static List<Integer> gridIds(Activity screen)
	{
		RecyclerView grid = screen.findViewById(R.id.recyclerView);
		// Casts the grid's adapter, so any adapter other than RecycleViewAdapter throws
		// ClassCastException.
		return ids(((RecycleViewAdapter) grid.getAdapter()).getItems());
	}

	public static List<Integer> ids(List<Wallpaper> wallpapers)
	{
		return wallpapers.stream().map(w -> w.mId).collect(Collectors.toList());
	}

	@Test
	public void menuSwitchesTheListAndOpensFavouritesAndMoreApps() throws IOException
	{
		NewMainActivity main = mainScreen();
		// Starting the app is expected to have scheduled at least one job under
		// NotificationJob.TAG.
		assertFalse(JobManager.instance().getAllJobRequestsForTag(NotificationJob.TAG).isEmpty());

		shadowOf(main).clickMenuItem(R.id.action_top);
		// The holder's "top" list is read again on every poll, so the check passes once the grid
		// and the holder agree, however late the list loads.
		Host.waitFor(() -> gridIds(main).equals(ids(WallpaperHolder.INSTANCE.getWallpapersFor("top"))));
		shadowOf(main).clickMenuItem(R.id.action_download);
		Host.waitFor(() -> gridIds(main).equals(ids(WallpaperHolder.INSTANCE.getWallpapersFor("download"))));

		shadowOf(main).clickMenuItem(R.id.action_favorites);
		// getNextStartedActivity consumes the intent it returns, so the next assertion sees only
		// the start made by the more-apps item.
		assertEquals(FavoriteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.id.action_more_apps);
		assertEquals(ActivityWebPage.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
