package adas.calibration;

import kotlin.Unit;

import q2.g0_2;
import q2.y_2;

/**
 * Left rear tile. Its g anchor sits 17.33 from the car's e anchor, and its d side links to
 * startGuideline. The margin must match RightRearCameraConstraint to keep the rear tiles level.
 */
public final class LeftRearCameraConstraint extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final q2.f_2 $car;
    public final q2.h_2.b_2 $startGuideline;

    public final void invoke(q2.e_2 $this$constrain) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$constrain, "$this$constrain");
        q2.g_2 anchor = $this$constrain.g;
        q2.h_2.a_2 carAnchor = $car.e;
        y_2.a_2.a(anchor, carAnchor, (float) 17.33, 0.0F, 4, null);
        g0_2.a_2.a($this$constrain.d, $startGuideline, 0.0F, 0.0F, 6, null);
    }

    public LeftRearCameraConstraint(q2.f_2 car, q2.h_2.b_2 startGuideline) {
        super(1);
        $car = car;
        $startGuideline = startGuideline;
    }

    @Override
    public Object invoke(Object o) {
        invoke((q2.e_2) o);
        return Unit.INSTANCE;
    }
}
