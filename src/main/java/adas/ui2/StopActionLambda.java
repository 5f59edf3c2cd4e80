/*
 * Wraps ReportController.stop as a no-argument Kotlin function; each invoke stops the controller
 * and returns Unit.
 */
package adas.ui2;

import controllers.ReportController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StopActionLambda extends Lambda implements Function0 {
    public final ReportController action;

    public StopActionLambda(final ReportController action) {
        super(0);
        this.action = action;
    }

    @Override
    public Object invoke() {
        // runAction does the work, and invoke only adds the Unit return that Function0 requires.
        this.runAction();
        return Unit.INSTANCE;
    }

    public final void runAction() {
        this.action.stop();
    }
}
