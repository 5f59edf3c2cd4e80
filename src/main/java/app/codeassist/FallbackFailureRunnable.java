/*
 * Posted when the body cannot be parsed; it reports the same values as a non-2xx status, so the
 * listener cannot tell them apart.
 */
package app.codeassist;

public final class FallbackFailureRunnable implements Runnable {

    public final CodeAssistCallback parent;

    public FallbackFailureRunnable(CodeAssistCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        ((CodeAssistController.ResultListener) parent.listener).onResult(false, false, -1);
    }
}
