package flow;

/** The steps of a flow of requests: a sender's Callback is told when one of its requests ended. */
public final class FlowController {
    private FlowController() {
    }

    public interface Callback {
        void onStepFinished(int requestCode, Object result);
    }
}
