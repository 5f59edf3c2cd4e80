package adas.calibration;

import a70.s_2;

import q2.g0_2;
import q2.y_2;

/**
 * Left front tile. Its e anchor sits 26.67 from the car's c anchor, and its d side links to
 * startGuideline. The margin must match RightFrontCameraConstraint to keep the front tiles level.
 */
public final class LeftFrontCameraConstraint extends p70.l_2 implements o70.l_2 {
    public final q2.f_2 $car;
    public final q2.h_2.b_2 $startGuideline;

    public final void invoke(q2.e_2 $this$constrain) {
        p70.k_2.g($this$constrain, "$this$constrain");
        q2.g_2 anchor = $this$constrain.e;
        q2.h_2.a_2 carAnchor = $car.c;
        y_2.a_2.a(anchor, carAnchor, (float) 26.67, 0.0F, 4, null);
        g0_2.a_2.a($this$constrain.d, $startGuideline, 0.0F, 0.0F, 6, null);
    }

    public LeftFrontCameraConstraint(q2.f_2 car, q2.h_2.b_2 startGuideline) {
        super(1);
        $car = car;
        $startGuideline = startGuideline;
    }

    @Override
    public Object invoke(Object o) {
        invoke((q2.e_2) o);
        return s_2.a;
    }
}
