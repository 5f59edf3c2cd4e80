/*
 * Delivers an upload's file URL to the listener, reporting 0 when the URL is non-empty and -1 for
 * null or empty.
 */
package app.net2;

import android.text.TextUtils;

public final class UrlResultRunnable implements Runnable {

	public final UploadCallback owner;
	public final String url;

	@Override // java.lang.Runnable
	public final void run() {
		int result = TextUtils.isEmpty(url) ? -1 : 0;
		owner.listener.onResult(result, url);
	}

	public UrlResultRunnable(UploadCallback callback, String url) {
		this.owner = callback;
		this.url = url;
	}
}
