/*
 * Runs the base class setup first, then sets the main activity class and the shared StaticValues
 * category id read from resources, and initializes Fresco and Firebase.
 */
package com.fenneza.hdwallpapersbycategory;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;
import com.fenneza.appcore.ApplicationBase;
import com.fenneza.core.StaticValues;

public class AppBase extends ApplicationBase
{
	@Override
	public void onCreate() {
		super.onCreate();
		mMainIntentClass = NewMainActivity.class;
		StaticValues.AppCategoryId = getResources().getInteger(R.integer.application_category);
		Fresco.initialize(this);
		FirebaseApp.initializeApp(this);
	}
}
