/*
 * Hosts the main screen's wallpaper grid and switches it from the options menu. On a fresh start
 * it counts the launch and shows the news list. Each list item in the menu replaces the grid
 * fragment in the container, while favourites and the web page open their own activities. The run
 * count read by getRunCount lives in shared preferences, so it outlives the process.
 */
package com.fenneza.hdwallpapersbycategory;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.fenneza.appcore.ActivityMainBase;
import com.fenneza.appcore.ActivityWebPage;
import com.fenneza.appcore.FavoriteActivity;
import com.fenneza.appcore.fragments.CategoryGridFragment;
import com.fenneza.core.StaticValues;
import com.obsavo.android.helpers.actions.SharedPreferencesCounter;

/**
 * The main screen: one wallpaper list of the app's category, switched from the menu.
 */
public class NewMainActivity extends ActivityMainBase
{
	private SharedPreferencesCounter mRunCounter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The counter is made on every create, so getRunCount also works after the activity is
		// recreated.
		mRunCounter = new SharedPreferencesCounter("RunCounter", this);
		// Counted and filled only on a fresh start, not when recreated
		if (savedInstanceState == null)
		{
			mRunCounter.raiseCounter();
			showList(StaticValues.WallpapersNews);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.action_new)
			showList(StaticValues.WallpapersNews);
		else if (id == R.id.action_top)
			showList(StaticValues.WallpapersTop);
		else if (id == R.id.action_like)
			showList(StaticValues.WallpapersLike);
		else if (id == R.id.action_download)
			showList(StaticValues.WallpapersDownload);
		else if (id == R.id.action_favorites)
			startActivity(new Intent(this, FavoriteActivity.class));
		else if (id == R.id.action_more_apps)
			startActivity(new Intent(this, ActivityWebPage.class));
		else
			return super.onOptionsItemSelected(item);
		// Returning true marks the item as handled; unknown items go to the superclass instead.
		return true;
	}

	private void showList(String type)
	{
		// Using replace rather than add leaves exactly one grid in the container after each
		// switch; commit applies the change asynchronously.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, CategoryGridFragment.newInstance(StaticValues.AppCategoryId, type))
				.commit();
	}

	/**
	 * Starts of the main screen, this one included.
	 */
	@Override
	public int getRunCount()
	{
		return mRunCounter.getCounter();
	}
}
