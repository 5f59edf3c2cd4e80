/*
 * Reports a response the server marked unsuccessful, passing its code to the listener.
 */
package app.codeassist;

public final class ErrorRunnable implements Runnable {

    public final CodeAssistCallback parent;
    public final CodeAssistResponse response;

    public ErrorRunnable(CodeAssistCallback parent, CodeAssistResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public final void run() {
        // errorMessage is set before onResult so the listener can read it; msg "denied" with code
        // 403 gives "denied code:403".
        parent.owner.outerTask.errorMessage = this.response.getMsg() + " code:" + this.response.getCode();
        ((CodeAssistController.ResultListener) parent.listener).onResult(false, false, this.response.getCode());
    }
}
