package adas.calibration;

import kotlin.Unit;

import q2.g0_2;
import q2.y_2;

/**
 * Places the device image at the parent's c anchor with no margin. Both its d and f sides link to
 * centerHGuideline, so it centres on that line.
 */
public final class DeviceConstraint extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final q2.h_2.b_2 $centerHGuideline;

    public final void invoke(q2.e_2 $this$constrain) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$constrain, "$this$constrain");
        y_2.a_2.a($this$constrain.e, $this$constrain.c.c, 0.0F, 0.0F, 6, null);
        g0_2.a_2.a($this$constrain.d, $centerHGuideline, 0.0F, 0.0F, 6, null);
        g0_2.a_2.a($this$constrain.f, $centerHGuideline, 0.0F, 0.0F, 6, null);
    }

    public DeviceConstraint(q2.h_2.b_2 centerHGuideline) {
        super(1);
        $centerHGuideline = centerHGuideline;
    }

    @Override
    public Object invoke(Object o) {
        invoke((q2.e_2) o);
        return Unit.INSTANCE;
    }
}
