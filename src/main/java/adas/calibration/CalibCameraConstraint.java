package adas.calibration;

import kotlin.Unit;

import q2.g0_2;
import q2.y_2;

/**
 * CALIB tile. It sits 13.33 in from the parent's c and b anchors. It does not depend on the car,
 * so it keeps its place whatever prepareFlag is.
 */
public final class CalibCameraConstraint extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final CalibCameraConstraint INSTANCE = new CalibCameraConstraint();

    public final void invoke(q2.e_2 $this$constrain) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$constrain, "$this$constrain");
        q2.g_2 anchor = $this$constrain.e;
        q2.h_2.a_2 parentAnchor = $this$constrain.c.c;
        float margin = (float) 13.33;
        y_2.a_2.a(anchor, parentAnchor, margin, 0.0F, 4, null);
        g0_2.a_2.a($this$constrain.d, $this$constrain.c.b, margin, 0.0F, 4, null);
    }

    public CalibCameraConstraint() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((q2.e_2) o);
        return Unit.INSTANCE;
    }
}
