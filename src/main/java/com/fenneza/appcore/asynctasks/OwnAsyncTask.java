package com.fenneza.appcore.asynctasks;

import android.os.AsyncTask;

/**
 * Base of the app's own background tasks.
 */
public abstract class OwnAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
