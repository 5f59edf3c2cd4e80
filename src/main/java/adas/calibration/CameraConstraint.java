/*
 * Constraint block for the legend column tagged "camera". It places the column's start edge 13.33
 * dp from the parent's start and its bottom edge 13.33 dp above the parent's bottom, which puts it
 * in the bottom-left corner under the left-to-right direction that drawCalibrationLayout sets.
 */
package adas.calibration;

import kotlin.Unit;


import util.runtime.KotlinCalls;
public final class CameraConstraint extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final CameraConstraint INSTANCE = new CameraConstraint();

    public final void invoke(androidx.constraintlayout.compose.ConstrainScope $this$constrain) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$constrain, "$this$constrain");
        androidx.constraintlayout.compose.VerticalAnchorable anchor = $this$constrain.getStart();
        androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor parentAnchor = $this$constrain.getParent().getStart();
        float margin = (float) 13.33;
        // Mask 4 defaults only the gone margin, so the 13.33 dp margin is applied on both links.
        KotlinCalls.call(androidx.constraintlayout.compose.VerticalAnchorable.class, "linkTo-VpY3zN4$default", anchor, parentAnchor, margin, 0.0F, 4, null);
        KotlinCalls.call(androidx.constraintlayout.compose.HorizontalAnchorable.class, "linkTo-VpY3zN4$default", $this$constrain.getBottom(), $this$constrain.getParent().getBottom(), margin, 0.0F, 4, null);
    }

    public CameraConstraint() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((androidx.constraintlayout.compose.ConstrainScope) o);
        return Unit.INSTANCE;
    }
}
