/*
 * Posted by FlagCallback for a non-2xx status; reports the same values as a FlagCallback transport
 * failure.
 */
package app.codeassist;

public final class FailureRunnable implements Runnable {

    public final FlagCallback parent;

    public FailureRunnable(FlagCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        ((CodeAssistController.ResultListener) parent.callback).onResult(true, false, -1);
    }
}
