package adas.calibration;

import java.util.HashMap;

import k0.d1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import q2.f_2;
import q2.m_2;

/**
 * Has no fields, so INSTANCE is shared. Each invoke looks up "tip1", "title" and "tip2" by name on
 * the given constraint set.
 */
public final class TitleTipsConstraintSet extends Lambda implements Function1 {
    public static final TitleTipsConstraintSet INSTANCE = new TitleTipsConstraintSet();

    public final void invoke(m_2 constraintSet) {
        Intrinsics.checkNotNullParameter(constraintSet, "$this$ConstraintSet");
        HashMap<String, d1_2<Object>> cache = s0.f_2.a;
        f_2 tip1 = constraintSet.d("tip1");
        f_2 title = constraintSet.d("title");
        f_2 tip2 = constraintSet.d("tip2");
        // The title reference is fetched before any constraint is attached, so both tip
        // constraints capture the same title reference.
        constraintSet.c(title, TitleConstraint.INSTANCE);
        constraintSet.c(tip1, new Tip1Constraint(title));
        constraintSet.c(tip2, new Tip2Constraint(title));
    }

    public TitleTipsConstraintSet() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((m_2) o);
        return Unit.INSTANCE;
    }
}
