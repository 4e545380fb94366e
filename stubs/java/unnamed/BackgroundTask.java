/*
 * Stand-in for the background task base of the bundled social share SDK (declared nowhere in this tree): only the
 * members the share / sign-in glue of this package calls, written from those callers.
 */
package unnamed;

import android.os.AsyncTask;

/**
 * Runs doInBackground off the main thread, with onPreExecute before and onPostExecute after it on
 * the main thread.
 */
public abstract class BackgroundTask {

	protected void onPreExecute() {
	}

	protected abstract Object doInBackground();

	protected void onPostExecute(Object result) {
	}

	public final void execute() {
		new AsyncTask<Void, Void, Object>() {
			@Override
			protected void onPreExecute() {
				BackgroundTask.this.onPreExecute();
			}

			@Override
			protected Object doInBackground(Void... params) {
				return BackgroundTask.this.doInBackground();
			}

			@Override
			protected void onPostExecute(Object result) {
				BackgroundTask.this.onPostExecute(result);
			}
		}.execute();
	}
}
