/*
 * Runnable that reports a JSON parsing failure to an UploadCallback's listener as result -1, with
 * the exception text.
 */
package app.net2;

import org.json.JSONException;

public final class JsonErrorRunnable implements Runnable {

	public final JSONException error;
	public final UploadCallback owner;

	@Override // java.lang.Runnable
	public final void run() {
		owner.listener.onResult(-1, error.toString());
	}

	public JsonErrorRunnable(UploadCallback callback, JSONException exception) {
		this.owner = callback;
		this.error = exception;
	}
}
