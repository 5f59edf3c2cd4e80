package adas.calibration;

import kotlin.Unit;

import q2.c0_2;

/**
 * Content wrapper for the scaled branch. Its code is identical to MeasuredContent, so a change to
 * one belongs in both.
 */
public final class ConstrainedContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final c0_2 $measurer;
    public final kotlin.jvm.functions.Function2 $content;
    public final int $$changed;

    public ConstrainedContent(c0_2 measurer, kotlin.jvm.functions.Function2 content, int changed) {
        super(2);
        $measurer = measurer;
        $content = content;
        $$changed = changed;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((k0.j_2) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(k0.j_2 composer, int changed) {
        if ((changed & 0xb ^ 2) == 0 && composer.i()) {
            composer.I();
        } else {
            $measurer.d(composer, 8);
            // With 1572912 passed in, this evaluates to (1572912 >> 18) & 0xe = 6.
            $content.invoke(composer, $$changed >> 18 & 0xe);
        }
    }
}
