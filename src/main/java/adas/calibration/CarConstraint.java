package adas.calibration;

import kotlin.Unit;

import q2.g0_2;
import q2.y_2;

/**
 * Places the car image at the parent's e anchor with no margin. It centres on centerHGuideline
 * just like the device, so the two stay lined up.
 */
public final class CarConstraint extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final q2.h_2.b_2 $centerHGuideline;

    public final void invoke(q2.e_2 $this$constrain) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$constrain, "$this$constrain");
        y_2.a_2.a($this$constrain.g, $this$constrain.c.e, 0.0F, 0.0F, 6, null);
        g0_2.a_2.a($this$constrain.d, $centerHGuideline, 0.0F, 0.0F, 6, null);
        g0_2.a_2.a($this$constrain.f, $centerHGuideline, 0.0F, 0.0F, 6, null);
    }

    public CarConstraint(q2.h_2.b_2 centerHGuideline) {
        super(1);
        $centerHGuideline = centerHGuideline;
    }

    @Override
    public Object invoke(Object o) {
        invoke((q2.e_2) o);
        return Unit.INSTANCE;
    }
}
