/*
 * Places tip2 after the title, vertically centered in the parent and spanning from the title's end
 * to the parent's end. TitleTipsConstraintSet creates it with that set's title reference.
 */
package adas.calibration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;


import util.runtime.KotlinCalls;
/**
 * Keeps the title reference because invoke reads title.d. Unlike Tip1Constraint it has no 20
 * offset and ties f to constrain.getParent().getEnd().
 */
public final class Tip2Constraint extends Lambda implements Function1 {
    public final androidx.constraintlayout.compose.ConstrainedLayoutReference title;

    public final void invoke(androidx.constraintlayout.compose.ConstrainScope constrain) {
        Intrinsics.checkNotNullParameter(constrain, "$this$constrain");
        constrain.centerVerticallyTo(constrain.getParent(), 0.5F);
        // Mask 6 leaves both margins at their defaults, so the 0.0F placeholders are not used.
        KotlinCalls.call(androidx.constraintlayout.compose.VerticalAnchorable.class, "linkTo-VpY3zN4$default", constrain.getStart(), this.title.getEnd(), 0.0F, 0.0F, 6, null);
        KotlinCalls.call(androidx.constraintlayout.compose.VerticalAnchorable.class, "linkTo-VpY3zN4$default", constrain.getEnd(), constrain.getParent().getEnd(), 0.0F, 0.0F, 6, null);
        // The width follows the gap between the title's end and the parent's end instead of tip2's
        // content, so it shrinks as the title grows.
        constrain.setWidth(androidx.constraintlayout.compose.Dimension.Companion.getFillToConstraints());
    }

    public Tip2Constraint(androidx.constraintlayout.compose.ConstrainedLayoutReference title) {
        super(1);
        this.title = title;
    }

    @Override
    public Object invoke(Object o) {
        invoke((androidx.constraintlayout.compose.ConstrainScope) o);
        return Unit.INSTANCE;
    }
}
