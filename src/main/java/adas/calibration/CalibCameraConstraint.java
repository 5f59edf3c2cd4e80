/*
 * Constraint block that pins the calibration-target column to the parent's top-left corner, 13.33
 * dp from both the top edge and the start edge. ConstraintSetBuilder applies its shared INSTANCE
 * to the CALIB reference.
 */
package adas.calibration;

import kotlin.Unit;


import util.runtime.KotlinCalls;
public final class CalibCameraConstraint extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final CalibCameraConstraint INSTANCE = new CalibCameraConstraint();

    public final void invoke(androidx.constraintlayout.compose.ConstrainScope $this$constrain) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$constrain, "$this$constrain");
        androidx.constraintlayout.compose.HorizontalAnchorable anchor = $this$constrain.getTop();
        androidx.constraintlayout.compose.ConstraintLayoutBaseScope.HorizontalAnchor parentAnchor = $this$constrain.getParent().getTop();
        float margin = (float) 13.33;
        // Under the Kotlin default-argument convention, mask 4 marks only the gone margin as
        // defaulted. The 13.33 margin is therefore applied, and the 0.0F in the next slot is
        // replaced by the default.
        KotlinCalls.call(androidx.constraintlayout.compose.HorizontalAnchorable.class, "linkTo-VpY3zN4$default", anchor, parentAnchor, margin, 0.0F, 4, null);
        KotlinCalls.call(androidx.constraintlayout.compose.VerticalAnchorable.class, "linkTo-VpY3zN4$default", $this$constrain.getStart(), $this$constrain.getParent().getStart(), margin, 0.0F, 4, null);
    }

    public CalibCameraConstraint() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((androidx.constraintlayout.compose.ConstrainScope) o);
        return Unit.INSTANCE;
    }
}
