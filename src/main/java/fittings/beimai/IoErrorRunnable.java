/*
 * Delivers an exception from HTTP response handling to a FittingDataLoader Callback as the
 * IOException error type; it is posted on the main Handler, so onError runs on the main thread.
 */
package fittings.beimai;

public final class IoErrorRunnable implements Runnable {
    public final FittingDataLoader.Callback listener;
	public final Exception exception;

    public IoErrorRunnable(FittingDataLoader.Callback listener, Exception exception) {
		this.listener = listener;
		this.exception = exception;
	}

	@Override
	public final void run() {
		FittingDataLoader.Callback callback = listener;
		FittingDataLoader.Callback.ErrorType errorType = FittingDataLoader.Callback.ErrorType.IOException;
		String detailMessage = exception.getMessage();
		callback.onError(errorType);
	}

}
