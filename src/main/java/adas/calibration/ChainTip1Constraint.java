/*
 * Places tip1 in a Compose ConstraintLayout, centered horizontally in the parent. Its top is
 * linked to the title's bottom and its bottom to the parent's bottom, which puts it in the band
 * below the title. ChainedTitleTipsConstraintSet creates one instance per set, holding that set's
 * title reference.
 */
package adas.calibration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;


import util.runtime.KotlinCalls;
public final class ChainTip1Constraint extends Lambda implements Function1 {
    public final androidx.constraintlayout.compose.ConstrainedLayoutReference title;

    public final void invoke(androidx.constraintlayout.compose.ConstrainScope constrain) {
        Intrinsics.checkNotNullParameter(constrain, "$this$constrain");
        constrain.centerHorizontallyTo(constrain.getParent(), 0.5F);
        // Under Kotlin's $default convention, mask 6 marks both margin arguments as defaulted. The
        // 0.0F values passed here are therefore not used, and the edges meet with default margins.
        KotlinCalls.call(androidx.constraintlayout.compose.HorizontalAnchorable.class, "linkTo-VpY3zN4$default", constrain.getTop(), this.title.getBottom(), 0.0F, 0.0F, 6, null);
        KotlinCalls.call(androidx.constraintlayout.compose.HorizontalAnchorable.class, "linkTo-VpY3zN4$default", constrain.getBottom(), constrain.getParent().getBottom(), 0.0F, 0.0F, 6, null);
    }

    public ChainTip1Constraint(androidx.constraintlayout.compose.ConstrainedLayoutReference title) {
        super(1);
        this.title = title;
    }

    @Override
    public Object invoke(Object o) {
        invoke((androidx.constraintlayout.compose.ConstrainScope) o);
        return Unit.INSTANCE;
    }
}
