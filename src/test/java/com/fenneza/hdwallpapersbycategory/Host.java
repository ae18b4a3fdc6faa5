package com.fenneza.hdwallpapersbycategory;

import android.content.Intent;
import android.os.Looper;

import com.fenneza.appcore.SplashscreenActivity;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' side of the host: the server replacement on port 80 and waiting for the app's
 * network and background work while the main looper runs.
 */
public final class Host
{
	/**
	 * Starts the server replacement only if nothing answers on port 80 yet, so any test may call
	 * this again.
	 */
	public static void serverUp() throws IOException
	{
		try (Socket ignored = new Socket("127.0.0.1", 80))
		{
			// one is listening already
		}
		catch (IOException notRunning)
		{
			StubServer server = StubServer.start(80, Paths.get("stubs/server"));
			// Kept where every Robolectric sandbox's copy of this class finds it.
			System.getProperties().put(Host.class.getName(), (Runnable) server::stop);
		}
	}

	public static void serverDown()
	{
		// Removing the entry makes a second call do nothing.
		Runnable stop = (Runnable) System.getProperties().remove(Host.class.getName());
		if (stop != null)
		{
			stop.run();
		}
	}

	/** The requests the server replacement has received, one "HOST PATH?QUERY" a line. */
	public static String serverLog() throws IOException
	{
		try (InputStream in = new URL("http://127.0.0.1/_stub/log").openStream())
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Starts the app as a user does, against the server replacement: the splash gets the config
	 * (lists, ads, servers); returns the intent of the main screen that it opens.
	 */
	public static Intent startApp() throws IOException
	{
		serverUp();
		SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
		waitFor(() -> {
			// Advancing the looper's clock also runs the splash's delayed posts, not only the ones
			// already due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return shadowOf(splash).peekNextStartedActivity() != null;
		});
		return shadowOf(splash).getNextStartedActivity();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds of real time. */
	public static void waitFor(BooleanSupplier condition)
	{
		// A real-time limit, since the awaited work runs on other threads and does not follow the
		// looper's clock.
		long end = System.currentTimeMillis() + 10_000;
		while (System.currentTimeMillis() < end)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
			{
				return;
			}
			try
			{
				// The pause gives network and background threads time between idles.
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out");
	}
}
