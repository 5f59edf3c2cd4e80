package fittings.beimai;

import u90.c0_2;

/**
 * Reports NotSuccessful for a response whose success check failed. The response contents do not
 * change the error type.
 */
public final class NotSuccessfulRunnable implements Runnable {
    public final FittingDataLoader.Callback listener;
    public final c0_2 response;

    @Override
    public final void run() {
        FittingDataLoader.Callback callback = listener;
        FittingDataLoader.Callback.ErrorType errorType = FittingDataLoader.Callback.ErrorType.NotSuccessful;
        int httpCode = response.d;
        callback.onError(errorType);
    }

    public NotSuccessfulRunnable(FittingDataLoader.Callback listener, c0_2 response) {
        this.listener = listener;
        this.response = response;
    }

}
