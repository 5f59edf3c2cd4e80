package request;

import http.RequestException;

/**
 * A request run by RequestManager: doInBackground does the work off the main thread by request
 * code, and its result or failure comes back on the main thread.
 */
public interface ResultCallback {
    Object doInBackground(int requestCode) throws RequestException;

    void onSuccess(int requestCode, Object result);

    /**
     * state: RequestManager.NETWORK_UNAVAILABLE (-400) when the network was checked and is down,
     * REQUEST_FAILED (-200) when doInBackground threw a RequestException, OTHER_ERROR (-999) for
     * any other failure; result is the exception, or null.
     */
    void onFailure(int requestCode, int state, Object result);
}
