package adas.calibration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import q2.e_2;
import q2.f_2;
import q2.y_2;

/**
 * Holds tip1 rather than title, because g links to tip1.c. ChainTip1Constraint links back through
 * title.e, so each needs the other's reference.
 */
public final class ChainTitleConstraint extends Lambda implements Function1 {
    public final f_2 tip1;

    public final void invoke(e_2 constrain) {
        Intrinsics.checkNotNullParameter(constrain, "$this$constrain");
        e_2.a(constrain, constrain.c);
        y_2.a_2.a(constrain.e, constrain.c.c, 0.0F, 0.0F, 6, null);
        y_2.a_2.a(constrain.g, this.tip1.c, 0.0F, 0.0F, 6, null);
    }

    public ChainTitleConstraint(f_2 tip1) {
        super(1);
        this.tip1 = tip1;
    }

    @Override
    public Object invoke(Object o) {
        invoke((e_2) o);
        return Unit.INSTANCE;
    }
}
