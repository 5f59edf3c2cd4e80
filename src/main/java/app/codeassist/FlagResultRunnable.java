/*
 * The second argument is true only when the body is exactly "1", so "1\n" or "true" give false;
 * the code here is 0 either way.
 */
package app.codeassist;

public final class FlagResultRunnable implements Runnable {

    public final FlagCallback parent;
    public final String body;

    public FlagResultRunnable(FlagCallback parent, String body) {
        this.parent = parent;
        this.body = body;
    }

    @Override
    public final void run() {
        ((CodeAssistController.ResultListener) parent.callback).onResult(true, "1".equals(body), 0);
    }
}
