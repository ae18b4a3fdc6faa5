/*
 * Loads an interstitial ad and shows it as soon as it loads, covering the wait with a
 * non-cancelable progress dialog when execute gets true. The ad listener dismisses that dialog on
 * load, failure, close or leaving the app, and reports to the callback: failure when loading
 * fails, success when the ad is closed. The one-argument constructor uses a callback that does
 * nothing. The dialog field is shared between execute and the listener and is set to null after
 * each dismissal, so it is dismissed at most once.
 */
package com.fenneza.appcore.actions;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.fenneza.appcore.R;
import com.fenneza.appcore.util.AdsUtils;
import com.fenneza.core.Callback;
import com.obsavo.operators.actions.ParametrizedAction;

public class ShowFullscreenAdsAction implements ParametrizedAction<Boolean>
{
    private final Activity activity;
    private final Callback<Void,Void> callback;
    private ProgressDialog mPrepareDialog;

    public ShowFullscreenAdsAction(Activity activity)
    {
        this.activity = activity;
        callback = new Callback<Void, Void>()
        {
            @Override
            public void onSuccess(Void success)
            {

            }

            @Override
            public void onFailure(Void failure)
            {

            }
        };
    }

    public ShowFullscreenAdsAction(Activity activity, Callback<Void,Void> callback)
    {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void execute(Boolean param)
    {
        // Drops any dialog reference from an earlier call, so this call's listener only dismisses
        // its own dialog.
        mPrepareDialog = null;
        // Auto-unboxing means a null argument throws NullPointerException here.
        if (param)
        {
            mPrepareDialog = new ProgressDialog(activity);
            mPrepareDialog.setMessage(activity.getString(R.string.dialog_message_prepare));
            mPrepareDialog.setCancelable(false);
            mPrepareDialog.setIndeterminate(true);
            mPrepareDialog.show();
        }

        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.adMobFullscreen));
        AdRequest adRequest = AdsUtils.createRequest().build();
        interstitialAd.loadAd(adRequest);

        // Only a failed load or a closed ad reaches the callback; a loaded ad or leaving the app
        // only dismisses the dialog.
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(int i)
            {
                super.onAdFailedToLoad(i);

                if (mPrepareDialog != null)
                {
                    mPrepareDialog.dismiss();
                    mPrepareDialog = null;
                }

                callback.onFailure(null);
            }

            @Override
            public void onAdClosed()
            {
                super.onAdClosed();

                if (mPrepareDialog != null)
                {
                    mPrepareDialog.dismiss();
                    mPrepareDialog = null;
                }

                callback.onSuccess(null);
            }

            @Override
            public void onAdLoaded()
            {
                if (mPrepareDialog != null)
                {
                    mPrepareDialog.dismiss();
                    mPrepareDialog = null;
                }

                super.onAdLoaded();
                // isLoaded is checked before show, which needs a fully loaded ad.
                if (interstitialAd.isLoaded())
                {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdLeftApplication()
            {
                super.onAdLeftApplication();

                if (mPrepareDialog != null)
                {
                    mPrepareDialog.dismiss();
                    mPrepareDialog = null;
                }
            }
        });
    }
}
