package adas.calibration;

import kotlin.Unit;

import q2.g0_2;
import q2.y_2;

/**
 * Legend column. It sits 13.33 in from the parent's b and e anchors, the same inset
 * CalibCameraConstraint uses for c and b.
 */
public final class CameraConstraint extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final CameraConstraint INSTANCE = new CameraConstraint();

    public final void invoke(q2.e_2 $this$constrain) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$constrain, "$this$constrain");
        q2.n_2 anchor = $this$constrain.d;
        q2.h_2.b_2 parentAnchor = $this$constrain.c.b;
        float margin = (float) 13.33;
        g0_2.a_2.a(anchor, parentAnchor, margin, 0.0F, 4, null);
        y_2.a_2.a($this$constrain.g, $this$constrain.c.e, margin, 0.0F, 4, null);
    }

    public CameraConstraint() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((q2.e_2) o);
        return Unit.INSTANCE;
    }
}
