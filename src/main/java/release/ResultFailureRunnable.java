/*
 * Delivers a ResultCallback's failure message to that callback's listener when run on the UI
 * thread.
 */
package release;

public final class ResultFailureRunnable implements Runnable {
    public final ResultCallback b;
    public final String a;

    public ResultFailureRunnable(ResultCallback callback, String message) {
        this.b = callback;
        this.a = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.b.b.onFailure(this.a);
    }
}
