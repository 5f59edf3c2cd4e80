/*
 * Posted when a successful response carries data 1; it is the only CodeAssistCallback path that
 * passes true as the second argument.
 */
package app.codeassist;

public final class SuccessNoDataRunnable implements Runnable {

    public final CodeAssistCallback parent;

    public SuccessNoDataRunnable(CodeAssistCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        ((CodeAssistController.ResultListener) parent.listener).onResult(false, true, 0);
    }
}
