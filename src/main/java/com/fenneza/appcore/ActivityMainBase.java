/*
 * Base main screen that schedules a notification job on creation and, on back press, shows a quit
 * dialog instead of leaving at once. The dialog is built and shown right away, while an image ad
 * is fetched asynchronously into its custom view and appears only when the first item of a
 * non-empty response arrives. Quit and the optional rate button call finish; tapping the ad
 * finishes the activity and opens the ad's link with ACTION_VIEW. Subclasses decide whether the
 * rate button is offered by overriding getRunCount.
 */
package com.fenneza.appcore;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenneza.appcore.notifications.NotificationJob;
import com.fenneza.appcore.util.BaseActivity;
import com.fenneza.core.managers.AppAdManager;
import com.fenneza.core.models.response.AppAdResponse;
import com.obsavo.wallpaper_support.actions.OpenAppInMarket;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityMainBase extends BaseActivity
{
	private boolean mIsFirstBackClick = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Runs on every creation of this activity, including recreation after a configuration
		// change; the meaning of 60 is set by NotificationJob.
		NotificationJob.scheduleJob(60);
	}

	@Override
	public void onBackPressed()
	{
		// The back key never closes the activity directly; only the dialog's quit or rate button
		// or a tap on the ad calls finish.
		LayoutInflater inflater = getLayoutInflater();
    	// Inflated with a null parent because the builder attaches this layout through setView
    	// below.
    	final View dialoglayout = inflater.inflate(R.layout.view_app_ad, null);
		final ImageView imgAppAd = dialoglayout.findViewById(R.id.imgAppAd);
		// Hidden until an ad is bound, so a failed or empty request leaves no blank image area in
		// the dialog.
		imgAppAd.setVisibility(View.INVISIBLE);

		// The dialog below is shown before this request returns; the callback updates the image
		// view that already sits inside it.
		new AppAdManager().getAppAd(new Callback<List<AppAdResponse>>()
		{
			@Override
			public void onResponse(Call<List<AppAdResponse>> call, Response<List<AppAdResponse>> response)
			{
				if(response != null)
				{
					try
					{
						List<AppAdResponse> responseList = response.body();
						// A null or empty body leaves the image hidden and sets no click handler.
						if (responseList == null || responseList.isEmpty())
						{
							return;
						}
						// Only the first ad is used; any others in the list are ignored.
						final AppAdResponse appAdResponse = responseList.get(0);

						// Glide loads asynchronously, so the view becomes visible before the
						// bitmap arrives.
						Glide.with(ActivityMainBase.this).load(appAdResponse.mImageURL).into(imgAppAd);
						imgAppAd.setVisibility(View.VISIBLE);

						imgAppAd.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								goToAppAdUrl(appAdResponse.mLink);
							}
						});
					}
					catch (Exception e)
					{
						// the ad is optional; the quit dialog works without it
					}
				}
			}

			@Override
			public void onFailure(Call<List<AppAdResponse>> call, Throwable t)
			{
				imgAppAd.setVisibility(View.INVISIBLE);
			}
		});

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(R.string.dialog_button_quit, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                finish();
            }
        });
        // A null listener means Cancel only dismisses the dialog and the activity stays open.
        builder.setNegativeButton(R.string.dialog_btn_cancel, null);

		// The rate button is added only while the run count is at most 5; the value 10 returned
		// below leaves it out unless a subclass overrides getRunCount.
		if(getRunCount() <= 5)
		{
			builder.setNeutralButton(R.string.dialog_button_rate, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(
						DialogInterface dialog, int which)
				{
					new OpenAppInMarket(ActivityMainBase.this).execute();
					finish();
				}
			});
		}

        builder.setView(dialoglayout);

        AlertDialog dialog = builder.create();
        dialog.show();
    }
	
	public int getRunCount()
	{
		return 10;
	}

	/**
	 * Finishes this activity before starting the viewer, so backing out of the link does not
	 * return to this screen.
	 */
	private void goToAppAdUrl(String link)
	{
		finish();
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		startActivity(browserIntent);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		mIsFirstBackClick = true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}
}
