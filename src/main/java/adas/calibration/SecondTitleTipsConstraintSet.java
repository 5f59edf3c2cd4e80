/*
 * Builds a constraint set for layout ids tip1, title and tip2, with the title centered in the
 * parent and tip1 and tip2 stretched to either side of it. It repeats TitleTipsConstraintSet rule
 * for rule using the Second lambdas. The two layouts therefore stay identical only if both are
 * edited together.
 */
package adas.calibration;

import java.util.HashMap;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;


import androidx.compose.runtime.internal.LiveLiteralKt;
public final class SecondTitleTipsConstraintSet extends Lambda implements Function1 {
    public static final SecondTitleTipsConstraintSet INSTANCE = new SecondTitleTipsConstraintSet();

    public final void invoke(androidx.constraintlayout.compose.ConstraintSetScope constraintSet) {
        Intrinsics.checkNotNullParameter(constraintSet, "$this$ConstraintSet");
        boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
        androidx.constraintlayout.compose.ConstrainedLayoutReference tip1 = constraintSet.createRefFor("tip1");
        androidx.constraintlayout.compose.ConstrainedLayoutReference title = constraintSet.createRefFor("title");
        androidx.constraintlayout.compose.ConstrainedLayoutReference tip2 = constraintSet.createRefFor("tip2");
        constraintSet.constrain(title, SecondTitleConstraint.INSTANCE);
        // tip1 and tip2 receive the title reference so that their widths are bounded by the
        // title's start and end.
        constraintSet.constrain(tip1, new SecondTip1Constraint(title));
        constraintSet.constrain(tip2, new SecondTip2Constraint(title));
    }

    public SecondTitleTipsConstraintSet() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((androidx.constraintlayout.compose.ConstraintSetScope) o);
        return Unit.INSTANCE;
    }
}
