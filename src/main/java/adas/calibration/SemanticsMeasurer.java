package adas.calibration;

import kotlin.Unit;

import q2.c0_2;
import q2.f0_2;

import w1.a0_2;

/**
 * Applies the measurer's semantics.
 */
public final class SemanticsMeasurer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Passes the measurer to f0_2.a on the semantics receiver. Used for the scaled branch.
     * SemanticsMeasurerAction does the same for the other branch.
     */
    public final c0_2 $measurer;

    public SemanticsMeasurer(c0_2 measurer) {
        super(1);
        $measurer = measurer;
    }

    @Override
    public Object invoke(Object o) {
        invoke((a0_2) o);
        return Unit.INSTANCE;
    }

    public final void invoke(a0_2 $this$semantics) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
        f0_2.a($this$semantics, $measurer);
    }
}
