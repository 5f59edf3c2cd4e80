/*
 * Places tip1 vertically centered in the parent, stretching from the parent's start, with a margin
 * of 20, to the title's start. Its width is fill-to-constraints, so it spans that gap.
 * SecondTitleTipsConstraintSet creates one instance per set, holding its title reference. The body
 * matches Tip1Constraint, so a change to one is not seen by the other.
 */
package adas.calibration;

import java.util.HashMap;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;


import androidx.compose.runtime.internal.LiveLiteralKt;
import util.runtime.KotlinCalls;
public final class SecondTip1Constraint extends Lambda implements Function1 {
    public final androidx.constraintlayout.compose.ConstrainedLayoutReference title;

    public final void invoke(androidx.constraintlayout.compose.ConstrainScope constrain) {
        Intrinsics.checkNotNullParameter(constrain, "$this$constrain");
        constrain.centerVerticallyTo(constrain.getParent(), 0.5F);
        androidx.constraintlayout.compose.VerticalAnchorable anchor = constrain.getStart();
        androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor side = constrain.getParent().getStart();
        boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
        // Under Kotlin's $default convention, mask 4 defaults only the last margin argument. The
        // 20 is applied as the start margin, while the 0.0F placeholder is ignored.
        KotlinCalls.call(androidx.constraintlayout.compose.VerticalAnchorable.class, "linkTo-VpY3zN4$default", anchor, side, 20, 0.0F, 4, null);
        // Mask 6 defaults both margins, so tip1's end meets the title's start directly.
        KotlinCalls.call(androidx.constraintlayout.compose.VerticalAnchorable.class, "linkTo-VpY3zN4$default", constrain.getEnd(), this.title.getStart(), 0.0F, 0.0F, 6, null);
        constrain.setWidth(androidx.constraintlayout.compose.Dimension.Companion.getFillToConstraints());
    }

    public SecondTip1Constraint(androidx.constraintlayout.compose.ConstrainedLayoutReference title) {
        super(1);
        this.title = title;
    }

    @Override
    public Object invoke(Object o) {
        invoke((androidx.constraintlayout.compose.ConstrainScope) o);
        return Unit.INSTANCE;
    }
}
