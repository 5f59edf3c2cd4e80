package adas.calibration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import q2.e_2;
import q2.f_2;
import q2.g0_2;
import q2.s_2;
import q2.v_2;

/**
 * Same body as Tip2Constraint: d ties to title.d and f to constrain.c.d. Edits to one do not reach
 * the other.
 */
public final class SecondTip2Constraint extends Lambda implements Function1 {
    public final f_2 title;

    public final void invoke(e_2 constrain) {
        Intrinsics.checkNotNullParameter(constrain, "$this$constrain");
        e_2.c(constrain, constrain.c);
        g0_2.a_2.a(constrain.d, this.title.d, 0.0F, 0.0F, 6, null);
        g0_2.a_2.a(constrain.f, constrain.c.d, 0.0F, 0.0F, 6, null);
        constrain.f(new v_2(s_2.INSTANCE));
    }

    public SecondTip2Constraint(f_2 title) {
        super(1);
        this.title = title;
    }

    @Override
    public Object invoke(Object o) {
        invoke((e_2) o);
        return Unit.INSTANCE;
    }
}
