/*
 * Delivers a CodeCallback's failure message to that callback's listener when run on the UI thread.
 */
package release;

public final class CodeFailureRunnable implements Runnable {
    public final CodeCallback b;
    public final String a;

    public CodeFailureRunnable(CodeCallback callback, String message) {
        this.b = callback;
        this.a = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.b.b.onFailure(this.a);
    }
}
