package adas.calibration;

import java.util.HashMap;

import k0.d1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import q2.d_2;
import q2.f_2;
import q2.i_2;
import q2.m_2;

public final class ChainedTitleTipsConstraintSet extends Lambda implements Function1 {
    public static final ChainedTitleTipsConstraintSet INSTANCE = new ChainedTitleTipsConstraintSet();

    public final void invoke(m_2 constraintSet) {
        Intrinsics.checkNotNullParameter(constraintSet, "$this$ConstraintSet");
        HashMap<String, d1_2<Object>> cache = s0.f_2.a;
        f_2 tip1 = constraintSet.d("tip1");
        f_2 title = constraintSet.d("title");
        f_2 tip2 = constraintSet.d("tip2");
        // title and tip1 refer to each other, so both references must exist before either
        // constraint object is built.
        constraintSet.c(title, new ChainTitleConstraint(tip1));
        constraintSet.c(tip1, new ChainTip1Constraint(title));
        constraintSet.c(tip2, new ChainTip2Constraint(title));
        // Register a chain of title and tip1
        f_2[] refs = new f_2[2];
        int i = 0;
        refs[0] = title;
        refs[1] = tip1;
        d_2.a_2 companion = d_2.c;
        d_2 chainStyle = d_2.d;
        Intrinsics.checkNotNullParameter(chainStyle, "chainStyle");
        // The current value of b becomes this entry's id and b is advanced by one, so each i_2
        // added gets a distinct id.
        int id = constraintSet.b;
        constraintSet.b = id + 1;
        constraintSet.a.add(new i_2(id, refs, chainStyle));
        // This passes 17, each ref's hashCode in array order, then chainStyle's hashCode. Swapping
        // title and tip1 in refs changes these calls.
        constraintSet.b(17);
        for (; i < 2; i++) {
            constraintSet.b(refs[i].hashCode());
        }
        constraintSet.b(chainStyle.hashCode());
        Intrinsics.checkNotNullParameter(id, "id");
    }

    public ChainedTitleTipsConstraintSet() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((m_2) o);
        return Unit.INSTANCE;
    }
}
