/*
 * Constraint block for the right rear camera column. Its bottom edge is tied to the car's bottom
 * with a 17.33 dp margin, and its end edge lies on the end guideline. It mirrors the left rear
 * block, which uses the start guideline.
 */
package adas.calibration;

import kotlin.Unit;


import util.runtime.KotlinCalls;
public final class RightRearCameraConstraint extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Reference of the car image; only its bottom anchor is read here.
     */
    public final androidx.constraintlayout.compose.ConstrainedLayoutReference $car;
    public final androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor $endGuideline;

    public final void invoke(androidx.constraintlayout.compose.ConstrainScope $this$constrain) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$constrain, "$this$constrain");
        androidx.constraintlayout.compose.HorizontalAnchorable anchor = $this$constrain.getBottom();
        androidx.constraintlayout.compose.ConstraintLayoutBaseScope.HorizontalAnchor carAnchor = $car.getBottom();
        // A bottom-to-bottom link with a 17.33 dp margin puts this column's bottom 17.33 dp above
        // the car's bottom. Mask 4 defaults only the gone margin.
        KotlinCalls.call(androidx.constraintlayout.compose.HorizontalAnchorable.class, "linkTo-VpY3zN4$default", anchor, carAnchor, (float) 17.33, 0.0F, 4, null);
        KotlinCalls.call(androidx.constraintlayout.compose.VerticalAnchorable.class, "linkTo-VpY3zN4$default", $this$constrain.getEnd(), $endGuideline, 0.0F, 0.0F, 6, null);
    }

    public RightRearCameraConstraint(androidx.constraintlayout.compose.ConstrainedLayoutReference car, androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor endGuideline) {
        super(1);
        $car = car;
        $endGuideline = endGuideline;
    }

    @Override
    public Object invoke(Object o) {
        invoke((androidx.constraintlayout.compose.ConstrainScope) o);
        return Unit.INSTANCE;
    }
}
