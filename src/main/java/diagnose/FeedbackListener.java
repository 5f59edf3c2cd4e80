package diagnose;

import app.diagnose4.JsCommandHandler;

/**
 * Reports the outcome of the vehicle-info feedback (FeedbackTask) of a usage "0" health check to
 * the web page command handler: success opens the health screens, failure returns.
 */
public final class FeedbackListener {
    public final JsCommandHandler handler;

    public FeedbackListener(JsCommandHandler handler) {
        this.handler = handler;
    }

    public void onFeedback(boolean success) {
        handler.onCheckResult(success);
    }
}
