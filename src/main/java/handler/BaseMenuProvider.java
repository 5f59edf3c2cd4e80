package handler;

import app.error.CodedException;
import download.DownloadResult;

/**
 * What the caller of an asynchronous request (http.HttpClient2.request) hears, on the main thread:
 * the reply text, or the failure with the requested url.
 */
public abstract class BaseMenuProvider {
    public abstract void onSuccess(DownloadResult<String> result);

    public abstract void onError(CodedException e, String url);
}
