/*
 * Calls onSuccess on the listener held by a ResultCallback, posted to the UI thread.
 */
package release;

public final class ResultSuccessRunnable implements Runnable {
    public final ResultCallback a;

    public ResultSuccessRunnable(ResultCallback callback) {
        this.a = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.a.b.onSuccess();
    }
}
