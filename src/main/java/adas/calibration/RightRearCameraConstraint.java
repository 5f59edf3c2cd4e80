package adas.calibration;

import kotlin.Unit;

import q2.g0_2;
import q2.y_2;

/**
 * Right rear tile. Its g anchor sits 17.33 from the car's e anchor, and its f side links to
 * endGuideline. The margin must match LeftRearCameraConstraint.
 */
public final class RightRearCameraConstraint extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final q2.f_2 $car;
    public final q2.h_2.b_2 $endGuideline;

    public final void invoke(q2.e_2 $this$constrain) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$constrain, "$this$constrain");
        q2.g_2 anchor = $this$constrain.g;
        q2.h_2.a_2 carAnchor = $car.e;
        y_2.a_2.a(anchor, carAnchor, (float) 17.33, 0.0F, 4, null);
        g0_2.a_2.a($this$constrain.f, $endGuideline, 0.0F, 0.0F, 6, null);
    }

    public RightRearCameraConstraint(q2.f_2 car, q2.h_2.b_2 endGuideline) {
        super(1);
        $car = car;
        $endGuideline = endGuideline;
    }

    @Override
    public Object invoke(Object o) {
        invoke((q2.e_2) o);
        return Unit.INSTANCE;
    }
}
