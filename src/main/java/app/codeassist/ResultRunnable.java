/*
 * Reports a successful response whose data is not 1. Data 0 maps to code -100, and any other
 * value, for example 2, maps to -102.
 */
package app.codeassist;

public final class ResultRunnable implements Runnable {

    public final CodeAssistCallback parent;
    public final app.codeassist.CodeAssistResponse response;

    public ResultRunnable(CodeAssistCallback parent, app.codeassist.CodeAssistResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public final void run() {
        ((CodeAssistController.ResultListener) parent.listener).onResult(false, false, response.getData() == 0 ? -100 : -102);
    }
}
