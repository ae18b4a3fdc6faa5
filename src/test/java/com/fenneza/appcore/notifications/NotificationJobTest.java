/*
 * Runs NotificationJob through the job library the way the system would. The pending request for
 * NotificationJob.TAG is looked up and executed through JobProxy.Common, and then the Job.Result
 * and its effects are checked. A successful run posts a notification whose text, title and picture
 * come from the server's answer, and it schedules the next run 60 minutes out. An answer without a
 * body, or no stored address, gives RESCHEDULE instead.
 */
package com.fenneza.appcore.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;
import com.fenneza.appcore.R;
import com.fenneza.appcore.managers.PrefsManager;
import com.fenneza.hdwallpapersbycategory.Host;
import com.fenneza.hdwallpapersbycategory.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobTest
{
	/**
	 * The shadow of the application's NotificationManager records every posted notification, so
	 * the tests can read its extras.
	 */
	private final ShadowNotificationManager notifications =
			shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));

	@Test
	public void theMainScreensJobPostsTheServersNotificationAndSchedulesTheNextRun() throws IOException
	{
		JobManager.instance().cancelAll();   // the job manager outlives each test's app
		// Setting up the main screen schedules the job that runScheduledJob then picks up.
		Robolectric.buildActivity(NewMainActivity.class, Host.startApp()).setup();

		assertEquals(Job.Result.SUCCESS, runScheduledJob());
		// The job's work ends asynchronously, so the test waits for the first notification instead
		// of checking right after SUCCESS.
		Host.waitFor(() -> !notifications.getAllNotifications().isEmpty());
		Bundle extras = notifications.getAllNotifications().get(0).extras;
		assertEquals("New wallpapers are waiting for you", String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT)));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
				String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE)));
		assertNotNull(extras.getParcelable(Notification.EXTRA_PICTURE));
		// The server log line shows the host and path the job fetched.
		assertTrue(Host.serverLog().contains("gallery-server.example /android_v4/powiadomienia.php"));
		assertEquals(TimeUnit.MINUTES.toMillis(60), nextRequest().getStartMs());
	}

	@Test
	public void anAnswerWithoutABodyReschedulesWithoutANotification() throws IOException
	{
		Host.startApp();
		// The stored address points at a page that answers without a body, and the job reads its
		// address from these prefs.
		PrefsManager.updateNotificationAddress(RuntimeEnvironment.getApplication(), "http://gallery-server.example/none.php");
		NotificationJob.scheduleJob(60);

		assertEquals(Job.Result.RESCHEDULE, runScheduledJob());
		// A RESCHEDULE result counts as a failure on the request that replaces it, here bringing
		// the count to 1.
		assertEquals(1, nextRequest().getFailureCount());
		assertTrue(notifications.getAllNotifications().isEmpty());
	}

	@Test
	public void noStoredAddressYetReschedules()
	{
		// Host.startApp is not called here, so no notification address has been stored, and the
		// run still ends in RESCHEDULE.
		NotificationJob.scheduleJob(60);
		assertEquals(Job.Result.RESCHEDULE, runScheduledJob());
	}

	private static JobRequest nextRequest()
	{
		// Takes the first pending request for the tag; an empty set makes next() throw
		// NoSuchElementException.
		return JobManager.instance().getAllJobRequestsForTag(NotificationJob.TAG).iterator().next();
	}

	/** Runs the scheduled job the way the library's job service does when the system starts it. */
	private static Job.Result runScheduledJob()
	{
		JobProxy.Common common = new JobProxy.Common(Robolectric.setupService(PlatformJobService.class),
				new JobCat("NotificationJobTest"), nextRequest().getJobId());
		// The request is fetched and marked as starting before it is executed, and
		// executeJobRequest hands back the Job.Result directly.
		JobRequest request = common.getPendingRequest(true, false);
		common.markStarting(request);
		return common.executeJobRequest(request, null);
	}
}
