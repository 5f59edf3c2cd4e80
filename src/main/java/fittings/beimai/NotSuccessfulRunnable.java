/*
 * Reports a non-2xx HTTP response to a FittingDataLoader Callback as the NotSuccessful error type;
 * FittingDataLoader posts it on the main Handler, so onError runs on the main thread.
 */
package fittings.beimai;

import okhttp3.Response;

public final class NotSuccessfulRunnable implements Runnable {
    public final FittingDataLoader.Callback listener;
    public final Response response;

    @Override
    public final void run() {
        FittingDataLoader.Callback callback = listener;
        FittingDataLoader.Callback.ErrorType errorType = FittingDataLoader.Callback.ErrorType.NotSuccessful;
        int httpCode = response.code();
        callback.onError(errorType);
    }

    public NotSuccessfulRunnable(FittingDataLoader.Callback listener, Response response) {
        this.listener = listener;
        this.response = response;
    }

}
