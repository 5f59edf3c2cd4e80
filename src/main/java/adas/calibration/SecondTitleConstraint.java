/*
 * Centers the title in its parent on both axes. Because the lambda holds no references,
 * SecondTitleTipsConstraintSet uses this one shared instance.
 */
package adas.calibration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;


public final class SecondTitleConstraint extends Lambda implements Function1 {
    /**
     * Holding no fields lets every constraint set reuse this single instance.
     */
    public static final SecondTitleConstraint INSTANCE = new SecondTitleConstraint();

    public final void invoke(androidx.constraintlayout.compose.ConstrainScope constrain) {
        Intrinsics.checkNotNullParameter(constrain, "$this$constrain");
        constrain.centerTo(constrain.getParent());
    }

    public SecondTitleConstraint() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((androidx.constraintlayout.compose.ConstrainScope) o);
        return Unit.INSTANCE;
    }
}
