package adas.calibration;

import a70.s_2;

import q2.c0_2;

/**
 * Content wrapper for the scaled branch. Its code is identical to MeasuredContent, so a change to
 * one belongs in both.
 */
public final class ConstrainedContent extends p70.l_2 implements o70.p_2 {
    public final c0_2 $measurer;
    public final o70.p_2 $content;
    public final int $$changed;

    public ConstrainedContent(c0_2 measurer, o70.p_2 content, int changed) {
        super(2);
        $measurer = measurer;
        $content = content;
        $$changed = changed;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((k0.j_2) o, ((Number) o1).intValue());
        return s_2.a;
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
