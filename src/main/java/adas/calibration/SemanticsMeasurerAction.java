/*
 * Semantics block that sets the captured measurer as the design info provider on the semantics
 * receiver, in the same way as SemanticsMeasurer.
 */
package adas.calibration;

import kotlin.Unit;



public final class SemanticsMeasurerAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final androidx.constraintlayout.compose.Measurer $measurer;

    public SemanticsMeasurerAction(androidx.constraintlayout.compose.Measurer measurer) {
        super(1);
        $measurer = measurer;
    }

    @Override
    public Object invoke(Object o) {
        invoke((androidx.compose.ui.semantics.SemanticsPropertyReceiver) o);
        return Unit.INSTANCE;
    }

    public final void invoke(androidx.compose.ui.semantics.SemanticsPropertyReceiver $this$semantics) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
        // A null receiver fails the check above before the measurer is attached.
        androidx.constraintlayout.compose.ToolingUtilsKt.setDesignInfoProvider($this$semantics, $measurer);
    }
}
