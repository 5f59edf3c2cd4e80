/*
 * Posted by CodeAssistCallback for a non-2xx HTTP status; it reports (false, false, -1).
 */
package app.codeassist;

public final class NetworkFailureRunnable implements Runnable {

    public final CodeAssistCallback parent;

    public NetworkFailureRunnable(CodeAssistCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        ((CodeAssistController.ResultListener) parent.listener).onResult(false, false, -1);
    }
}
