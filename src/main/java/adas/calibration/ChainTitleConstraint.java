/*
 * Places the title centered horizontally in the parent, with its top on the parent's top and its
 * bottom on tip1's top. Together with ChainTip1Constraint linking tip1 back to the title, this
 * gives the two-way vertical links that the chain in ChainedTitleTipsConstraintSet is built over.
 */
package adas.calibration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;


import util.runtime.KotlinCalls;
public final class ChainTitleConstraint extends Lambda implements Function1 {
    public final androidx.constraintlayout.compose.ConstrainedLayoutReference tip1;

    public final void invoke(androidx.constraintlayout.compose.ConstrainScope constrain) {
        Intrinsics.checkNotNullParameter(constrain, "$this$constrain");
        constrain.centerHorizontallyTo(constrain.getParent(), 0.5F);
        KotlinCalls.call(androidx.constraintlayout.compose.HorizontalAnchorable.class, "linkTo-VpY3zN4$default", constrain.getTop(), constrain.getParent().getTop(), 0.0F, 0.0F, 6, null);
        // Mask 6 again leaves both margins at their defaults, so the title's bottom meets tip1's
        // top directly.
        KotlinCalls.call(androidx.constraintlayout.compose.HorizontalAnchorable.class, "linkTo-VpY3zN4$default", constrain.getBottom(), this.tip1.getTop(), 0.0F, 0.0F, 6, null);
    }

    public ChainTitleConstraint(androidx.constraintlayout.compose.ConstrainedLayoutReference tip1) {
        super(1);
        this.tip1 = tip1;
    }

    @Override
    public Object invoke(Object o) {
        invoke((androidx.constraintlayout.compose.ConstrainScope) o);
        return Unit.INSTANCE;
    }
}
