/*
 * Splash screen that shows a static image and an animated preloader, then opens the main screen
 * after a delay. When StaticValues.AppCategoryId is positive it first requests the server
 * configuration, caches the four returned wallpaper lists, stores the config, notification address
 * and server list, starts a best-server check without waiting for it, and posts the main-screen
 * start after two seconds; a failed request finishes the splash. Otherwise it loads categories and
 * posts the start five seconds after loading ends, whether or not loading succeeded.
 */
package com.fenneza.appcore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;
import com.fenneza.appcore.actions.pings.BestServerAction;
import com.fenneza.appcore.dagger.ServersProvider;
import com.fenneza.appcore.managers.PrefsManager;
import com.fenneza.appcore.util.BaseActivity;
import com.fenneza.core.StaticValues;
import com.fenneza.core.communication.server.ServerConfigParam;
import com.fenneza.core.communication.server.ServerConfigServerQuery;
import com.fenneza.core.communication.wallpapers.WallpaperHolder;
import com.fenneza.core.interfaces.IContentLoaderCallback;
import com.fenneza.core.managers.CategoriesManager;
import com.fenneza.core.models.Category;
import com.fenneza.core.models.response.ServerResponse;
import com.obsavo.android.network.NetworkFailure;
import com.obsavo.android.network.experimental.builder.OperationBuilderImpl;
import com.obsavo.operators.actions.EmptyAction;
import com.obsavo.operators.actions.ParametrizedAction;
import com.obsavo.operators.callbacks.CallbackWrappers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SplashscreenActivity extends BaseActivity
{
	private ImageView imageSplash;

	/**
	 * Set by SplashscreenActivity_MembersInjector during the inject call in onCreate, so it is
	 * null before that call.
	 */
	@Inject ServersProvider serversProvider;

	/** Posts the delayed start of the main screen, which onDestroy takes back. */
	private final Handler handler = new Handler();

	/**
	 * Starts the main intent and then finishes the splash, so going back from the main screen does
	 * not return here.
	 */
	Runnable runnable = new Runnable()
	{
		@Override
		public void run()
		{
			Intent intent = ApplicationBase.getMainIntent(SplashscreenActivity.this);
			startActivity(intent);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		((ApplicationBase) getApplication()).getDaggerComponent().inject(this);
		setContentView(R.layout.activity_splashscreen);

		ApplicationBase.tracker().send(new HitBuilders.EventBuilder()
											   .setCategory(getResources().getString(R.string.app_name))
											   .setAction("SplashscreenActivity")
											   .build());

		imageSplash = findViewById(R.id.imageSplash);
		ImageView preloader = findViewById(R.id.preloader);

		Glide.with(this).load(R.drawable.ic_wstep).into(imageSplash);
		// asGif makes Glide decode the preloader as an animated GIF so its frames play.
		Glide.with(this).asGif().load(R.drawable.preloader).into(preloader);

		if (StaticValues.AppCategoryId > 0)
		{
			runPingTask();
		}
		else
		{

			CategoriesManager.getInstance().getCategories(new IContentLoaderCallback<List<Category>>()
			{
				@Override
				public void onStartLoading()
				{

				}

				@Override
				public void onLoadEnded(boolean success, List<Category> content)
				{
					handler.postDelayed(runnable, TimeUnit.SECONDS.toMillis(5));
				}
			});

		}
	}

	private void runPingTask()
	{
		int[] screen = ApplicationBase.getScreenSizeInPx();
		// The category sent to the server comes from the application_category resource;
		// AppCategoryId only decides whether this path runs.
		ServerConfigParam param = new ServerConfigParam(getResources().getInteger(R.integer.application_category),
														screen[0], screen[1], 500, StaticValues.Language);

		new OperationBuilderImpl()
				.forQuery(ServerConfigServerQuery.Companion.getDefinition())
				.onResult(new ParametrizedAction<ServerResponse>()
				{
					@Override
					public void execute(ServerResponse it)
					{
						// Wallpaper lists are cached under the fixed keys StaticValues.Wallpapers*
						// before the main screen opens.
						WallpaperHolder.INSTANCE.addWallpapers(StaticValues.WallpapersNews, it.getNewWallpapers());
						WallpaperHolder.INSTANCE.addWallpapers(StaticValues.WallpapersTop, it.getTopWallpapers());
						WallpaperHolder.INSTANCE.addWallpapers(StaticValues.WallpapersLike, it.getLikeWallpapers());
						WallpaperHolder.INSTANCE.addWallpapers(StaticValues.WallpapersDownload, it.getDownloadWallpapers());

						StaticValues.setServerConfig(it);
						PrefsManager.updateNotificationAddress(SplashscreenActivity.this, it.defaultServer.getNotificationUrl());

						serversProvider.setDefaultServer(it.defaultServer);
						serversProvider.setServers(it.serverAddressList);
						// The best-server check reports to callbacks that do nothing, and the main
						// screen is scheduled without waiting for it.
						new BestServerAction(serversProvider, CallbackWrappers.wrapCallback(EmptyAction.doNothing(), EmptyAction.doNothing())).execute(null);

						// runMainActivity ignores its argument, so null is passed.
						runMainActivity().execute(null);
					}
				})
				.onFailure(new ParametrizedAction<NetworkFailure>()
				{
					@Override
					public void execute(NetworkFailure param)
					{
						// On failure the splash closes without opening the main screen.
						finish();
					}
				})
				.skipProgress()
				.build()
				.execute(param);
	}

	private ParametrizedAction<ServerResponse> runMainActivity()
	{
		return new ParametrizedAction<ServerResponse>()
		{
			@Override
			public void execute(ServerResponse param)
			{
				handler.postDelayed(runnable, TimeUnit.SECONDS.toMillis(2));
			}
		};
	}

	@Override
	public void onNetwordConnect()
	{
		super.onNetwordConnect();
		// Requests the server configuration again whenever the base class reports a network
		// connection, whatever AppCategoryId is.
		runPingTask();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// A splash left before the delay ends opens no main screen.
		handler.removeCallbacks(runnable);
		// Drops the bitmap and the view reference so the splash image can be reclaimed; the gc
		// call is only a hint to the runtime.
		imageSplash.setImageBitmap(null);
		imageSplash = null;
		Runtime.getRuntime().gc();
	}
}
