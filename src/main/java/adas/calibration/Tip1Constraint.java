package adas.calibration;

import java.util.HashMap;

import k0.d1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import q2.e_2;
import q2.f_2;
import q2.g0_2;
import q2.h_2;
import q2.n_2;
import q2.s_2;
import q2.v_2;

/**
 * Keeps the title reference because invoke reads title.b each time; TitleTipsConstraintSet builds
 * a new instance per constraint set.
 */
public final class Tip1Constraint extends Lambda implements Function1 {
    public final f_2 title;

    public final void invoke(e_2 constrain) {
        Intrinsics.checkNotNullParameter(constrain, "$this$constrain");
        e_2.c(constrain, constrain.c);
        n_2 anchor = constrain.d;
        h_2.b_2 side = constrain.c.b;
        HashMap<String, d1_2<Object>> cache = s0.f_2.a;
        // Only this call passes a nonzero third argument: the int 20 widens to 20.0F, and the
        // fifth argument is 4, not 6.
        g0_2.a_2.a(anchor, side, 20, 0.0F, 4, null);
        g0_2.a_2.a(constrain.f, this.title.b, 0.0F, 0.0F, 6, null);
        constrain.f(new v_2(s_2.INSTANCE));
    }

    public Tip1Constraint(f_2 title) {
        super(1);
        this.title = title;
    }

    @Override
    public Object invoke(Object o) {
        invoke((e_2) o);
        return Unit.INSTANCE;
    }
}
