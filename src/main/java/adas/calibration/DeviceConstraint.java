/*
 * Constraint block for the device image. Its top touches the parent's top, and both of its
 * horizontal edges link to the center guideline from ConstraintSetBuilder, so the image is
 * centered on that line at the top of the layout. CarConstraint places the car the same way at the
 * bottom.
 */
package adas.calibration;

import kotlin.Unit;


import util.runtime.KotlinCalls;
public final class DeviceConstraint extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor $centerHGuideline;

    public final void invoke(androidx.constraintlayout.compose.ConstrainScope $this$constrain) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$constrain, "$this$constrain");
        // Mask 6 defaults both margins, so the device sits flush against the parent's top edge.
        KotlinCalls.call(androidx.constraintlayout.compose.HorizontalAnchorable.class, "linkTo-VpY3zN4$default", $this$constrain.getTop(), $this$constrain.getParent().getTop(), 0.0F, 0.0F, 6, null);
        KotlinCalls.call(androidx.constraintlayout.compose.VerticalAnchorable.class, "linkTo-VpY3zN4$default", $this$constrain.getStart(), $centerHGuideline, 0.0F, 0.0F, 6, null);
        KotlinCalls.call(androidx.constraintlayout.compose.VerticalAnchorable.class, "linkTo-VpY3zN4$default", $this$constrain.getEnd(), $centerHGuideline, 0.0F, 0.0F, 6, null);
    }

    public DeviceConstraint(androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor centerHGuideline) {
        super(1);
        $centerHGuideline = centerHGuideline;
    }

    @Override
    public Object invoke(Object o) {
        invoke((androidx.constraintlayout.compose.ConstrainScope) o);
        return Unit.INSTANCE;
    }
}
