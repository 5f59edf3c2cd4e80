/*
 * Builds a constraint set for layout ids tip1, title and tip2. The title is centered in the
 * parent, tip1 fills the space before it after a start margin of 20, and tip2 fills the space
 * after it up to the parent's end. The set itself is a singleton lambda, and it creates fresh tip
 * lambdas each time it is invoked.
 */
package adas.calibration;

import java.util.HashMap;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;


import androidx.compose.runtime.internal.LiveLiteralKt;
public final class TitleTipsConstraintSet extends Lambda implements Function1 {
    public static final TitleTipsConstraintSet INSTANCE = new TitleTipsConstraintSet();

    public final void invoke(androidx.constraintlayout.compose.ConstraintSetScope constraintSet) {
        Intrinsics.checkNotNullParameter(constraintSet, "$this$ConstraintSet");
        boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
        // Ids are matched against the composables' layoutId values, and a composable with any
        // other id gets none of these rules.
        androidx.constraintlayout.compose.ConstrainedLayoutReference tip1 = constraintSet.createRefFor("tip1");
        androidx.constraintlayout.compose.ConstrainedLayoutReference title = constraintSet.createRefFor("title");
        androidx.constraintlayout.compose.ConstrainedLayoutReference tip2 = constraintSet.createRefFor("tip2");
        // The title is constrained with the shared centering instance. The tips need per-set
        // objects because each holds this set's title reference.
        constraintSet.constrain(title, TitleConstraint.INSTANCE);
        constraintSet.constrain(tip1, new Tip1Constraint(title));
        constraintSet.constrain(tip2, new Tip2Constraint(title));
    }

    public TitleTipsConstraintSet() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((androidx.constraintlayout.compose.ConstraintSetScope) o);
        return Unit.INSTANCE;
    }
}
