package com.fenneza.appcore.util;

import com.google.android.gms.ads.AdRequest;

public final class AdsUtils
{
	private AdsUtils()
	{
	}

	/**
	 * A builder for the app's ad requests.
	 */
	public static AdRequest.Builder createRequest()
	{
		// A new builder each call, so one caller's additions never reach another.
		return new AdRequest.Builder();
	}
}
