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
 * Same lookups and order as TitleTipsConstraintSet, but it attaches the Second* constraint
 * classes, so the two sets can diverge independently.
 */
public final class SecondTitleTipsConstraintSet extends Lambda implements Function1 {
    public static final SecondTitleTipsConstraintSet INSTANCE = new SecondTitleTipsConstraintSet();

    public final void invoke(m_2 constraintSet) {
        Intrinsics.checkNotNullParameter(constraintSet, "$this$ConstraintSet");
        HashMap<String, d1_2<Object>> cache = s0.f_2.a;
        f_2 tip1 = constraintSet.d("tip1");
        f_2 title = constraintSet.d("title");
        f_2 tip2 = constraintSet.d("tip2");
        constraintSet.c(title, SecondTitleConstraint.INSTANCE);
        constraintSet.c(tip1, new SecondTip1Constraint(title));
        constraintSet.c(tip2, new SecondTip2Constraint(title));
    }

    public SecondTitleTipsConstraintSet() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((m_2) o);
        return Unit.INSTANCE;
    }
}
