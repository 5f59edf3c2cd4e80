/*
 * One Runnable class serves two delayed jobs, chosen by kind. The constructor stores target
 * untyped, and run casts it to the type that kind calls for.
 */
package adas.ui;

import com.belvorix.adas.ADASRepository;
import device.control.BaseController;

public final class DelayedTaskRunnable implements Runnable {
    /**
     * Selects the branch in run. 0 expects target to be an ADASRepository.PadConnection and any
     * other value expects a BaseController; a mismatched target makes the cast throw
     * ClassCastException.
     */
    public final int kind;

    /**
     * Held as Object so both branches can share one field; it is checked for null only in the kind
     * 0 branch.
     */
    public final Object target;

    public DelayedTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Kind 0 dispatches the connection's pending events; any other kind logs a timeout.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ADASRepository.PadConnection padConnection = (ADASRepository.PadConnection) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(padConnection, "this$0");
                ADASRepository.Companion.dispatchEvents(padConnection);
                return;
            default:
                BaseController baseController = (BaseController) this.target;
                baseController.logger.debug("timeout");
                return;
        }
    }
}
