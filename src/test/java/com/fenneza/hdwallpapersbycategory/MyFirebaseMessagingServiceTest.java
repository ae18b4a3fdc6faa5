/*
 * Delivers data messages to the messaging service as the push service does and reads the posted
 * notifications from Robolectric's shadow NotificationManager. The checks cover the title and text
 * extras and whether a big picture is attached.
 */
package com.fenneza.hdwallpapersbycategory;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest
{
	/**
	 * Set up once per test instance, because JUnit makes a new instance for each test; the shadow
	 * records every notification posted through the manager.
	 */
	private final ShadowNotificationManager notifications =
			shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));

	@Test
	public void aMessageWithAPictureShowsItsNotification() throws IOException
	{
		// The picture test starts the server replacement before delivery; the plain test passes no
		// URL and does not start it.
		Host.serverUp();
		deliver("Autumn", "New leaves", "http://cdn.images.example/a/big/101.jpg");

		// The notification with a picture comes only after background work, so the test waits for
		// it rather than reading the list at once.
		Host.waitFor(() -> !notifications.getAllNotifications().isEmpty());
		Bundle extras = notifications.getAllNotifications().get(0).extras;
		assertEquals("Autumn", String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE)));
		assertEquals("New leaves", String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT)));
		// A non-null picture extra shows that the image was loaded and attached.
		assertNotNull(extras.getParcelable(Notification.EXTRA_PICTURE));
	}

	@Test
	public void anEmptyTitleFallsBackToTheAppsNameAndNoPictureShowsAPlainNotification()
	{
		// An empty title is expected to be replaced by the app_name string.
		deliver("", "Hello", null);

		// Read with no wait, so the plain notification must already be posted when startCommand
		// returns.
		Bundle extras = notifications.getAllNotifications().get(0).extras;
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
				String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE)));
		assertEquals("Hello", String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT)));
		assertNull(extras.getParcelable(Notification.EXTRA_PICTURE));
	}

	/** Delivers a data message as the push service does. */
	private static void deliver(String title, String message, String imageUrl)
	{
		Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT")
				.putExtra("Title", title).putExtra("Message", message);
		// With no URL the extra is left out, so the service sees a missing key rather than a null
		// value.
		if (imageUrl != null)
		{
			intent.putExtra("ImageUrl", imageUrl);
		}
		// Flags 0 and start id 1 for a single start of the service.
		Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
	}
}
