package adas.calibration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import q2.e_2;
import q2.f_2;
import q2.y_2;

/**
 * Holds title because e links to title.e. Together with ChainTitleConstraint this forms a two-way
 * link between title and tip1.
 */
public final class ChainTip1Constraint extends Lambda implements Function1 {
    public final f_2 title;

    public final void invoke(e_2 constrain) {
        Intrinsics.checkNotNullParameter(constrain, "$this$constrain");
        e_2.a(constrain, constrain.c);
        y_2.a_2.a(constrain.e, this.title.e, 0.0F, 0.0F, 6, null);
        y_2.a_2.a(constrain.g, constrain.c.e, 0.0F, 0.0F, 6, null);
    }

    public ChainTip1Constraint(f_2 title) {
        super(1);
        this.title = title;
    }

    @Override
    public Object invoke(Object o) {
        invoke((e_2) o);
        return Unit.INSTANCE;
    }
}
