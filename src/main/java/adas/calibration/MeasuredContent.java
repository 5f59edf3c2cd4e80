package adas.calibration;

import kotlin.Unit;

import q2.c0_2;

/**
 * Content wrapper for the unscaled branch of BoxWithConstraintsContent. ConstrainedContent does
 * the same job in the scaled branch.
 */
public final class MeasuredContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final c0_2 $measurer;
    public final kotlin.jvm.functions.Function2 $content;
    public final int $$changed;

    public MeasuredContent(c0_2 measurer, kotlin.jvm.functions.Function2 content, int changed) {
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
        // & binds tighter than ^, so this reads (changed & 0xb) == 2.
        if ((changed & 0xb ^ 2) == 0 && composer.i()) {
            composer.I();
        } else {
            $measurer.d(composer, 8);
            // With the 1572912 passed in, 1572912 >> 18 is 6 and 6 & 0xe is 6, so content gets 6.
            $content.invoke(composer, $$changed >> 18 & 0xe);
        }
    }
}
