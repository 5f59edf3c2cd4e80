/*
 * Constraint block for the car image. The car's bottom touches the parent's bottom, and both its
 * start and its end link to the same vertical guideline. Linking both edges to one line centers
 * the car on that line instead of stretching it.
 */
package adas.calibration;

import kotlin.Unit;


import util.runtime.KotlinCalls;
public final class CarConstraint extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Guideline at 0.475 of the width from the start edge, supplied by ConstraintSetBuilder and
     * shared with DeviceConstraint.
     */
    public final androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor $centerHGuideline;

    public final void invoke(androidx.constraintlayout.compose.ConstrainScope $this$constrain) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$constrain, "$this$constrain");
        // Mask 6 leaves both the margin and the gone margin at their defaults, so the 0.0F values
        // passed here do not take effect.
        KotlinCalls.call(androidx.constraintlayout.compose.HorizontalAnchorable.class, "linkTo-VpY3zN4$default", $this$constrain.getBottom(), $this$constrain.getParent().getBottom(), 0.0F, 0.0F, 6, null);
        KotlinCalls.call(androidx.constraintlayout.compose.VerticalAnchorable.class, "linkTo-VpY3zN4$default", $this$constrain.getStart(), $centerHGuideline, 0.0F, 0.0F, 6, null);
        KotlinCalls.call(androidx.constraintlayout.compose.VerticalAnchorable.class, "linkTo-VpY3zN4$default", $this$constrain.getEnd(), $centerHGuideline, 0.0F, 0.0F, 6, null);
    }

    public CarConstraint(androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor centerHGuideline) {
        super(1);
        $centerHGuideline = centerHGuideline;
    }

    @Override
    public Object invoke(Object o) {
        invoke((androidx.constraintlayout.compose.ConstrainScope) o);
        return Unit.INSTANCE;
    }
}
