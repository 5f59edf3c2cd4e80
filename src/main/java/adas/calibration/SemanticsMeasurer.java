package adas.calibration;

import kotlin.Unit;



/**
 * Applies the measurer's semantics.
 */
public final class SemanticsMeasurer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Passes the measurer to setDesignInfoProvider on the semantics receiver. Used for the scaled branch.
     * SemanticsMeasurerAction does the same for the other branch.
     */
    public final androidx.constraintlayout.compose.Measurer $measurer;

    public SemanticsMeasurer(androidx.constraintlayout.compose.Measurer measurer) {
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
        androidx.constraintlayout.compose.ToolingUtilsKt.setDesignInfoProvider($this$semantics, $measurer);
    }
}
