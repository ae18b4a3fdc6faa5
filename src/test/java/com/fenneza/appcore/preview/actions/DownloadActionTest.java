/*
 * Checks DownloadAction's progress dialog and cancel path while its background work is held back.
 * Before each test, a blocking task is queued on AsyncTask's serial executor so the download's own
 * background part cannot run yet. After each test, the gate opens and a marker task proves the
 * executor has drained. The main looper is then idled so results reach the callback. Within that
 * window, propagate drives the dialog directly.
 */
package com.fenneza.appcore.preview.actions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;

import com.fenneza.core.Callback;
import com.fenneza.hdwallpapersbycategory.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadActionTest
{
	private final List<Object> results = new ArrayList<>();
	/**
	 * Only finishTheDownload opens it; until then the serial executor is stuck on the first task.
	 */
	private final CountDownLatch gate = new CountDownLatch(1);
	private DownloadAction download;

	/** Starts a download whose background part waits for the gate on the tasks' serial executor. */
	@Before
	public void startDownload() throws Exception
	{
		Host.serverUp();
		// Queued before the download starts, so the serial executor runs it first and the download
		// waits behind it.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try
			{
				gate.await();
			}
			catch (InterruptedException ignored)
			{
			}
		});
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File file = new File(activity.getCacheDir(), "101.jpg");
		download = new DownloadAction(activity, new Callback<File, Void>()
		{
			@Override
			public void onSuccess(File success)
			{
				results.add(success);
			}

			@Override
			public void onFailure(Void failure)
			{
				results.add("failure");
			}
		}, id -> "http://cdn.images.example/a/download/" + id + ".jpg", id -> file, false, null, true);
		download.execute(101);
	}

	@After
	public void finishTheDownload()
	{
		gate.countDown();
		AtomicBoolean behind = new AtomicBoolean();
		// The serial executor runs tasks in order, so once this marker runs, every earlier task,
		// the download included, has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> behind.set(true));
		Host.waitFor(behind::get);
		// Idling the main looper delivers any result the background work posted for the callback.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void progressZeroOpensTheDialogOneToNinetyNineUpdateItOthersCloseIt()
	{
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Worked sequence: 37 updates the open dialog, 100 closes it, 0 opens a new dialog, and
		// null closes that one.
		download.propagate(37);
		assertEquals(37, dialog.getProgress());
		assertTrue(dialog.isShowing());
		download.propagate(100);
		assertFalse(dialog.isShowing());

		download.propagate(0);
		ProgressDialog second = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertNotSame(dialog, second);
		assertTrue(second.isShowing());
		download.propagate(null);
		assertFalse(second.isShowing());
	}

	@Test
	public void aFailedMediaScanWithoutAUriIsTakenAsDone()
	{
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "101.jpg");
		// A scan that completes with a null uri must not throw; the test passes if the call
		// returns.
		download.new SingleMediaScanner(RuntimeEnvironment.getApplication(), file).onScanCompleted(file.getPath(), null);
	}

	@Test
	public void cancelClosesTheDialogAndStopsTheDownload() throws Exception
	{
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The dialog's neutral button is the cancel control.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		// The log length is kept so only requests made after the cancel are searched.
		int logged = Host.serverLog().length();
		finishTheDownload();
		// After cancel neither callback runs and the file is never requested.
		assertEquals(List.of(), results);
		assertFalse(Host.serverLog().substring(logged).contains("/download/101.jpg"));
	}
}
