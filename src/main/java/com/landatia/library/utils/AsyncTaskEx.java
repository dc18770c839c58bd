package com.landatia.library.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.landatia.library.activity.BaseUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A small AsyncTask: onPreExecute on the caller's thread, doInBackground on a worker, onPostExecute
 * on the main thread.
 */
public abstract class AsyncTaskEx<Params, Progress, Result> {

	/**
	 * A cached pool reuses idle threads and otherwise makes new ones, so tasks run side by side
	 * with no limit on threads.
	 */
	private static final Executor EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	@SafeVarargs
	public final AsyncTaskEx<Params, Progress, Result> execute(final Params... params) {
		// This runs on the calling thread before the work is queued.
		onPreExecute();
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// An exception here is not caught, and onPostExecute is then never called.
				final Result result = doInBackground(params);
				HANDLER.post(new Runnable() {
					@Override
					public void run() {
						onPostExecute(result);
					}
				});
			}
		});
		// Nothing stops a second execute; each call runs the whole task again.
		return this;
	}

	protected void onPreExecute() {
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}

	/** Asks the open screens to show their loading animation (broadcast 0x9000). */
	protected void showLoadingProgressDialog(Context context) {
		BaseUtils.sendBroadcast(context, 0x9000, true);
	}

	/** Asks the open screens to hide their loading animation (broadcast 0x9000). */
	protected void dismissProgressDialog(Context context) {
		BaseUtils.sendBroadcast(context, 0x9000, false);
	}
}
