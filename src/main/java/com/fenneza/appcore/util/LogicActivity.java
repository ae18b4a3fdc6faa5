package com.fenneza.appcore.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obsavo.android.activities.ActivityResultManager;
import com.obsavo.android.logic.initializers.InitializerManger;
import com.obsavo.operators.fillers.ViewProvider;

/**
 * An activity whose subclass declares its logic in setupInitializer; it runs at the end of
 * onCreate, so a subclass sets its layout before calling super.onCreate.
 */
public abstract class LogicActivity extends BaseActivity
{
	/**
	 * One per activity object: a recreated activity starts with no handlers.
	 */
	private final ActivityResultManager mActivityResultManager = new ActivityResultManager();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		InitializerManger init = new InitializerManger(savedInstanceState);
		setupInitializer(init, savedInstanceState);
		// Initializers run only after setupInitializer has added them all.
		init.initialize();
	}

	protected abstract void setupInitializer(InitializerManger init, Bundle savedInstanceState);

	/**
	 * The view is looked up on every getView(), not when the provider is made.
	 */
	public <T extends View> ViewProvider<T> view(final int id)
	{
		return new ViewProvider<T>()
		{
			@Override
			public T getView()
			{
				// Null when the current layout has no view with this id.
				return findViewById(id);
			}
		};
	}

	public ActivityResultManager getActivityResultManager()
	{
		return mActivityResultManager;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Handlers get every result, after the activity's own handling.
		mActivityResultManager.onActivityResult(requestCode, resultCode, data);
	}
}
