package com.fenneza.appcore.util;

import android.view.View;
import android.view.ViewGroup;

import com.fenneza.appcore.R;
import com.google.android.gms.ads.AdView;
import com.obsavo.operators.setups.Setup;

/**
 * Puts a banner into the ad place, when the place is a ViewGroup, and loads it.
 */
public class AdsSetup implements Setup<View>
{
	@Override
	public void setup(View content)
	{
		// Any other view gets no banner and is left as is.
		if (content instanceof ViewGroup)
		{
			AdView adView = new AdView(content.getContext());
			adView.setAdUnitId(content.getContext().getString(R.string.adMobBanner));
			((ViewGroup) content).addView(adView);
			// Loaded only after the banner is in the view.
			adView.loadAd(AdsUtils.createRequest().build());
		}
	}
}
