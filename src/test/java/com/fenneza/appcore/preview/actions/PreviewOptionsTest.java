/*
 * Taps each option button of the preview: set through the chooser, cut to the home or lock screen,
 * share and download. It also checks where full-screen ads fall around these flows. Before each
 * test the app starts and the preview opens on the first news wallpaper. The test then waits for
 * the preview's own big-picture request, and later assertions compare only requests logged after
 * it, through newRequests.
 */
package com.fenneza.appcore.preview.actions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import com.fenneza.appcore.ApplicationBase;
import com.fenneza.appcore.R;
import com.fenneza.appcore.managers.FileManager;
import com.fenneza.appcore.preview.WallpaperPreviewActivity;
import com.fenneza.appcore.preview.WallpapersIdsManipulator;
import com.fenneza.core.StaticValues;
import com.fenneza.core.communication.wallpapers.WallpaperHolder;
import com.fenneza.core.models.Wallpaper;
import com.fenneza.core.models.response.ServerResponse;
import com.fenneza.hdwallpapersbycategory.BuildConfig;
import com.fenneza.hdwallpapersbycategory.Host;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The preview's option buttons as a user taps them, in the preview opened the way the grid opens it
 * after the app's start against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewOptionsTest
{
	private WallpaperPreviewActivity preview;
	private int id;
	/**
	 * The server log as it stood at a cut-off; newRequests returns what was logged after it.
	 */
	private String logBefore;

	@Before
	public void openPreview() throws IOException
	{
		Host.startApp();
		// The news list filled at startup supplies both the ids passed to the preview and the one
		// shown first.
		List<Wallpaper> wallpapers = WallpaperHolder.INSTANCE.getWallpapersFor(StaticValues.WallpapersNews);
		id = wallpapers.get(0).mId;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperPreviewActivity.class);
		// WallpapersIdsManipulator writes the list and the current id into the intent the preview
		// is built from.
		new WallpapersIdsManipulator(wallpapers, id).manipulate(intent);
		// Set before building the preview so the wait below sees its big-picture load, then set
		// again so tests see only their own requests.
		logBefore = requests();
		preview = Robolectric.buildActivity(WallpaperPreviewActivity.class, intent).setup().get();
		// The preview's own load of the big picture, before the tests' requests.
		Host.waitFor(() -> newRequests().contains("/big/" + id + ".jpg"));
		logBefore = requests();
	}

	/** Lets snackbars and delayed feedback run out: the next test's snackbar would wait for them. */
	@After
	public void letTheClockRunOut()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
	}

	@Test
	public void setAsWallpaperOpensTheChooserAndReportsTheSet()
	{
		tap(R.id.btn_option_set_screen);
		ShadowActivity shadow = shadowOf(preview);
		Host.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
		Intent attach = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		File file = new FileManager().getDownloadedWallpaperFile(id, 0);
		// The chooser is started for a result with request code 12311 and wraps an ATTACH_DATA
		// intent that points at the downloaded file.
		assertEquals(12311, chooser.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals(Uri.fromFile(file), attach.getData());
		assertTrue(file.length() > 0);
		assertTrue(newRequests().contains("/big/" + id + ".jpg"));

		// Returning RESULT_OK marks the button as set, shows the after-set text and sends a vote
		// carrying pobrana=tak.
		shadow.receiveResult(chooser.intent, Activity.RESULT_OK, null);
		ImageButton button = preview.findViewById(R.id.btn_option_set_screen);
		assertEquals(R.drawable.ic_tapeta_ustawiona, shadowOf(button.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, preview.findViewById(R.id.tv_after_set_toast).getVisibility());
		Host.waitFor(() -> newRequests().contains("vote.php?id=" + id + "&") && newRequests().contains("&pobrana=tak"));
	}

	@Test
	public void cutSetsTheVisiblePartOnTheHomeScreen() throws Exception
	{
		assertCutSet(R.id.btn_option_cut, WallpaperManager.FLAG_SYSTEM);
	}

	@Test
	public void lockButtonSetsTheVisiblePartOnTheLockScreenOnly() throws Exception
	{
		assertEquals(View.VISIBLE, preview.findViewById(R.id.btn_option_lock).getVisibility());
		ShadowWallpaperManager wallpapers = assertCutSet(R.id.btn_option_lock, WallpaperManager.FLAG_LOCK);
		// The lock button sets only the lock screen; the system wallpaper stays unset.
		assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
	}

	@Test
	public void shareSendsThePictureWithTheText()
	{
		tap(R.id.btn_option_share);
		Host.waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null);
		Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		File file = new FileManager().getShareWallpaperFile(id);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(file.length() > 0);
		assertTrue(newRequests().contains("/share/" + id + ".jpg"));
		// The share text joins fixed words, the store link for this package and the wallpaper id.
		assertEquals("HD Wallpapers Woman https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID
				+ " search: " + id, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void downloadSavesToDownloadsAndOffersTheGallery()
	{
		File file = new FileManager().getDownloadedWallpaperFile(id, 0);
		tap(R.id.btn_option_download);
		// The download is done once the file has content and the snackbar with its action is
		// shown.
		Host.waitFor(() -> file.length() > 0 && preview.findViewById(R.id.snackbar_action) != null);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertFalse(progress.isIndeterminate());
		// The latest dialog is the determinate progress dialog, already closed after the download.
		assertFalse(progress.isShowing());
		assertTrue(newRequests().contains("/download/" + id + ".jpg"));

		// The snackbar's action opens a viewer for images.
		preview.findViewById(R.id.snackbar_action).performClick();
		Intent gallery = shadowOf(preview).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, gallery.getAction());
		assertEquals("image/*", gallery.getType());
	}

	@Test
	public void fullscreenAdRunsBeforeOrAfterAsConfiguredAndTheFlowGoesOn()
	{
		// The server's settings: przed for the download.
		File file = new FileManager().getDownloadedWallpaperFile(id, 0);
		tap(R.id.btn_option_download);
		ProgressDialog prepare = (ProgressDialog) ShadowDialog.getLatestDialog();
		// With the ad set to przed, an indeterminate dialog shows first and closes once the file
		// is written.
		assertTrue(prepare.isShowing() && prepare.isIndeterminate());
		Host.waitFor(() -> file.length() > 0);
		assertFalse(prepare.isShowing());

		// po for sharing, brak for the download.
		StaticValues.setServerConfig(new Gson().fromJson("{\"reklama_full_share\":\"po\",\"reklama_full_pobierz\":\"brak\"}", ServerResponse.class));
		tap(R.id.btn_option_share);
		Host.waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null);
		// With po for sharing, the latest dialog is indeterminate but already closed once the
		// share intent has started.
		ProgressDialog after = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(after.isIndeterminate());
		assertFalse(after.isShowing());

		tap(R.id.btn_option_download);
		// With brak the download shows its determinate progress dialog straight away.
		assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isIndeterminate());
	}

	private ShadowWallpaperManager assertCutSet(int button, int screen) throws Exception
	{
		// The shadow of the app's WallpaperManager keeps a bitmap per flag, so the test reads what
		// was set for each screen.
		ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(preview));
		tap(button);
		Host.waitFor(() -> wallpapers.getBitmap(screen) != null);
		// The cut is as wide as the screen and as high as the preview's scroll view.
		assertEquals(ApplicationBase.getRealDeviceSizeInPixels()[0], wallpapers.getBitmap(screen).getWidth());
		assertEquals(preview.findViewById(R.id.horizontal_scroll_view).getHeight(), wallpapers.getBitmap(screen).getHeight());
		assertEquals(View.VISIBLE, preview.findViewById(R.id.tv_after_set_toast).getVisibility());
		assertTrue(newRequests().contains("/set/" + id + ".jpg"));
		return wallpapers;
	}

	private void tap(int button)
	{
		preview.findViewById(button).performClick();
	}

	private String newRequests()
	{
		// The log only grows, so everything past logBefore's length is new.
		return requests().substring(logBefore.length());
	}

	private static String requests()
	{
		try
		{
			return Host.serverLog();
		}
		catch (IOException e)
		{
			// The IOException is wrapped unchecked so lambdas passed to waitFor can call this.
			throw new UncheckedIOException(e);
		}
	}
}
