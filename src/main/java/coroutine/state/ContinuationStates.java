/*
 * Holds the four labelled marker objects that CancellableCont compares its state word against.
 */
package coroutine.state;

import androidx.lifecycle.w_2;

public final class ContinuationStates {
    public static final w_2 stateReg;
    public static final w_2 stateCompleted;
    public static final w_2 stateCancelled;
    public static final w_2 noResult;

    static {
        NoOpCancelHandler onCancellation;
        onCancellation = NoOpCancelHandler.INSTANCE;
        stateReg = new w_2("STATE_REG");
        stateCompleted = new w_2("STATE_COMPLETED");
        stateCancelled = new w_2("STATE_CANCELLED");
        noResult = new w_2("NO_RESULT");
    }
}
