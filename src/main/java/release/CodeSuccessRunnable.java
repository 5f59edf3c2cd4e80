/*
 * Calls onSuccess on the listener held by a CodeCallback, posted to the UI thread.
 */
package release;

public final class CodeSuccessRunnable implements Runnable {
    public final CodeCallback a;

    public CodeSuccessRunnable(CodeCallback callback) {
        this.a = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.a.b.onSuccess();
    }
}
