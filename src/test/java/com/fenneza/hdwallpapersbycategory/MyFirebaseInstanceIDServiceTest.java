/*
 * Starts the instance ID service with the token-refresh action and checks that the current token
 * reaches the push server replacement. It passes once the token appears in the list the stub
 * serves at /_stub/tokens.
 */
package com.fenneza.hdwallpapersbycategory;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIDServiceTest
{
	@Test
	public void aRefreshedTokenIsRegisteredOnThePushServer() throws IOException
	{
		Host.serverUp();
		Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
				.create().startCommand(0, 1);

		String token = FirebaseInstanceId.getInstance().getToken();
		// Registration is not expected to finish inside startCommand, so the main looper is run
		// and the list polled until the token appears, failing after ten seconds.
		Host.waitFor(() -> registeredTokens().contains(token));
	}

	private static String registeredTokens()
	{
		try (InputStream in = new URL("http://127.0.0.1/_stub/tokens").openStream())
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			// The check runs inside a BooleanSupplier, which cannot throw checked exceptions.
			throw new UncheckedIOException(e);
		}
	}
}
