/*
 * Builds a fixed list of twenty placeholder categories on a background thread after a two-second
 * pause. It tells the callback when loading starts before the work and passes the finished list
 * back afterwards, both through the AsyncTask hooks.
 */
package com.fenneza.core.repositories.local;

import android.os.AsyncTask;

import com.fenneza.core.interfaces.IContentLoaderCallback;
import com.fenneza.core.models.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CategoryRepository extends AsyncTask<Void, Void, List<Category>> {

	private IContentLoaderCallback<List<Category>> callback;

	public CategoryRepository(IContentLoaderCallback<List<Category>> callback)
	{
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.callback.onStartLoading();
	}

	@Override
	protected List<Category> doInBackground(Void... voids) {

		try {
			// An interruption is only logged, so the list is still built and delivered.
			TimeUnit.SECONDS.sleep(2);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		List<Category> categories = new ArrayList<>();

		for(int i = 0; i < 20; i++)
		{
			Category cat = new Category();
			// Ids are one-based, so i = 0 gives id 1 and "Kategoria 1", up to id 20.
			cat.mId = i + 1;
			cat.mName = "Kategoria " + (i + 1);
			categories.add(cat);
		}

		return categories;
	}

	@Override
	protected void onPostExecute(List<Category> categories) {
		super.onPostExecute(categories);
		this.callback.onLoadEnded(true, categories);
	}
}
