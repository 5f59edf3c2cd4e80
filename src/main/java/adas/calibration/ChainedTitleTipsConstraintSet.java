/*
 * Builds a constraint set for three layout ids: tip1, title and tip2. The title sits above tip1 in
 * a spread vertical chain, and tip2 follows the title on the same row. Each constrain call
 * receives a fresh lambda holding the references it links to, and the chain is registered after
 * all three elements are constrained. Composables must carry exactly these layout ids for the
 * rules to reach them.
 */
package adas.calibration;

import java.util.HashMap;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;


import androidx.compose.runtime.internal.LiveLiteralKt;
public final class ChainedTitleTipsConstraintSet extends Lambda implements Function1 {
    public static final ChainedTitleTipsConstraintSet INSTANCE = new ChainedTitleTipsConstraintSet();

    public final void invoke(androidx.constraintlayout.compose.ConstraintSetScope constraintSet) {
        Intrinsics.checkNotNullParameter(constraintSet, "$this$ConstraintSet");
        boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
        // All three references are created before any constrain call because the title and tip
        // lambdas need each other's references. A composable whose layoutId matches none of these
        // ids gets none of these rules.
        androidx.constraintlayout.compose.ConstrainedLayoutReference tip1 = constraintSet.createRefFor("tip1");
        androidx.constraintlayout.compose.ConstrainedLayoutReference title = constraintSet.createRefFor("title");
        androidx.constraintlayout.compose.ConstrainedLayoutReference tip2 = constraintSet.createRefFor("tip2");
        constraintSet.constrain(title, new ChainTitleConstraint(tip1));
        constraintSet.constrain(tip1, new ChainTip1Constraint(title));
        constraintSet.constrain(tip2, new ChainTip2Constraint(title));
        // Register a chain of title and tip1
        androidx.constraintlayout.compose.ConstrainedLayoutReference[] refs = new androidx.constraintlayout.compose.ConstrainedLayoutReference[2];
        int i = 0;
        refs[0] = title;
        refs[1] = tip1;
        androidx.constraintlayout.compose.ChainStyle.Companion companion = androidx.constraintlayout.compose.ChainStyle.Companion;
        // Spread divides the free vertical space evenly around and between title and tip1, so the
        // pair sits spaced within the parent's height.
        androidx.constraintlayout.compose.ChainStyle chainStyle = androidx.constraintlayout.compose.ChainStyle.Companion.getSpread();
        Intrinsics.checkNotNullParameter(chainStyle, "chainStyle");
        // A vertical chain of title and tip1: the scope gives it the next helper id and adds 17, each
        // ref's hashCode in array order, then chainStyle's hashCode to its helpers hash.
        constraintSet.createVerticalChain(refs, chainStyle);
    }

    public ChainedTitleTipsConstraintSet() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((androidx.constraintlayout.compose.ConstraintSetScope) o);
        return Unit.INSTANCE;
    }
}
