/*
 * Content lambda that, unless skipped, first lets the measurer create its design elements and then
 * runs the wrapped content. The change flags passed to that content come from the high bits of the
 * captured changed value.
 */
package adas.calibration;

import kotlin.Unit;


public final class ConstrainedContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final androidx.constraintlayout.compose.Measurer $measurer;
    public final kotlin.jvm.functions.Function2 $content;
    public final int $$changed;

    public ConstrainedContent(androidx.constraintlayout.compose.Measurer measurer, kotlin.jvm.functions.Function2 content, int changed) {
        super(2);
        $measurer = measurer;
        $content = content;
        $$changed = changed;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((androidx.compose.runtime.Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(androidx.compose.runtime.Composer composer, int changed) {
        // (changed & 0xb) ^ 2 is zero only when the masked bits equal 2. For example, changed 2
        // may skip, while changed 3 never does.
        if ((changed & 0xb ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            $measurer.createDesignElements(composer, 8);
            // Shift first, then mask: a captured value of 0x80000 gives (0x80000 >> 18) & 0xe = 2.
            $content.invoke(composer, $$changed >> 18 & 0xe);
        }
    }
}
