/*
 * Constraint block for the left front camera column. Its top edge sits 26.67 dp below the car's
 * top, and its start edge lies on the start guideline. RightFrontCameraConstraint mirrors this on
 * the end guideline.
 */
package adas.calibration;

import kotlin.Unit;


import util.runtime.KotlinCalls;
public final class LeftFrontCameraConstraint extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Reference of the car image; only its top anchor is used here.
     */
    public final androidx.constraintlayout.compose.ConstrainedLayoutReference $car;
    public final androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor $startGuideline;

    public final void invoke(androidx.constraintlayout.compose.ConstrainScope $this$constrain) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$constrain, "$this$constrain");
        androidx.constraintlayout.compose.HorizontalAnchorable anchor = $this$constrain.getTop();
        androidx.constraintlayout.compose.ConstraintLayoutBaseScope.HorizontalAnchor carAnchor = $car.getTop();
        // Mask 4 keeps the 26.67 dp margin and defaults only the gone margin. The top-to-top link
        // puts this column's top 26.67 dp below the car's top.
        KotlinCalls.call(androidx.constraintlayout.compose.HorizontalAnchorable.class, "linkTo-VpY3zN4$default", anchor, carAnchor, (float) 26.67, 0.0F, 4, null);
        KotlinCalls.call(androidx.constraintlayout.compose.VerticalAnchorable.class, "linkTo-VpY3zN4$default", $this$constrain.getStart(), $startGuideline, 0.0F, 0.0F, 6, null);
    }

    public LeftFrontCameraConstraint(androidx.constraintlayout.compose.ConstrainedLayoutReference car, androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor startGuideline) {
        super(1);
        $car = car;
        $startGuideline = startGuideline;
    }

    @Override
    public Object invoke(Object o) {
        invoke((androidx.constraintlayout.compose.ConstrainScope) o);
        return Unit.INSTANCE;
    }
}
