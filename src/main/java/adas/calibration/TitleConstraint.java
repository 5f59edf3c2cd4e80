package adas.calibration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import q2.e_2;

/**
 * Has no fields, so a single shared INSTANCE serves every call; TitleTipsConstraintSet applies it
 * to "title".
 */
public final class TitleConstraint extends Lambda implements Function1 {
    public static final TitleConstraint INSTANCE = new TitleConstraint();

    public final void invoke(e_2 constrain) {
        Intrinsics.checkNotNullParameter(constrain, "$this$constrain");
        constrain.b(constrain.c);
    }

    public TitleConstraint() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((e_2) o);
        return Unit.INSTANCE;
    }
}
