/*
 * Centers the title in its parent horizontally and vertically. It is the anchor that tip1 and tip2
 * in TitleTipsConstraintSet are positioned around.
 */
package adas.calibration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;


public final class TitleConstraint extends Lambda implements Function1 {
    /**
     * It holds no state, so one shared instance serves every constraint set that uses it.
     */
    public static final TitleConstraint INSTANCE = new TitleConstraint();

    public final void invoke(androidx.constraintlayout.compose.ConstrainScope constrain) {
        Intrinsics.checkNotNullParameter(constrain, "$this$constrain");
        constrain.centerTo(constrain.getParent());
    }

    public TitleConstraint() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((androidx.constraintlayout.compose.ConstrainScope) o);
        return Unit.INSTANCE;
    }
}
