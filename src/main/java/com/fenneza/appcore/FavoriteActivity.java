/*
 * Screen that logs an analytics event on creation and, on each resume, puts a category grid
 * fragment for StaticValues.CategoryFavorite into the container when the container is empty.
 */
package com.fenneza.appcore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.google.android.gms.analytics.HitBuilders;
import com.fenneza.appcore.fragments.CategoryGridFragment;
import com.fenneza.appcore.util.BaseActivity;
import com.fenneza.core.StaticValues;

public class FavoriteActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite);

		ApplicationBase.tracker().send(new HitBuilders.EventBuilder()
											   .setCategory(getResources().getString(R.string.app_name))
											   .setAction("FavoriteActivity")
											   .setLabel("test")
											   .build());
	}
	
	@Override
	protected void onResume()
	{
	    super.onResume();
	    
	    FragmentManager fragmentManager = getSupportFragmentManager();
    	
    	// After a configuration change the fragment manager restores the existing fragment, so
    	// this lookup finds it and no second grid is added.
    	Fragment fragment = fragmentManager.findFragmentById(R.id.container);
		if(fragment == null)
    	{
    		// commit is asynchronous; the fragment is attached on a later pass of the main thread,
    		// not before onResume returns.
    		fragmentManager.beginTransaction().replace(R.id.container, CategoryGridFragment.newInstance(StaticValues.CategoryFavorite, "None")).commit();
    	}
	}
}
