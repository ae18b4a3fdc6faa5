package com.fenneza.appcore.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.fenneza.appcore.ApplicationBase;
import com.fenneza.appcore.R;

/**
 * Watches the network while resumed and calls onNetwordConnect() when it comes back after being
 * lost.
 */
public class BaseActivity extends AppCompatActivity
{
	/**
	 * The last known state; taken in onCreate, so the state the activity starts in calls nothing.
	 */
	private boolean mWasOnline;

	private final BroadcastReceiver mNetworkReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			boolean online = ApplicationBase.isOnline();
			// Only an offline-to-online change calls onNetwordConnect; losing the network is just
			// recorded.
			boolean cameBack = online && !mWasOnline;
			mWasOnline = online;
			if (cameBack)
			{
				onNetwordConnect();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mWasOnline = ApplicationBase.isOnline();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Paired with onPause, so the receiver is registered only while resumed; mWasOnline keeps
		// its value across a pause, so the next broadcast compares with the state before it.
		registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onPause()
	{
		unregisterReceiver(mNetworkReceiver);
		super.onPause();
	}

	public void onNetwordConnect()
	{
	}

	public void showNoInternetMessage()
	{
		Toast.makeText(this, R.string.no_internet_message, Toast.LENGTH_SHORT).show();
	}
}
