package adas.calibration;

import kotlin.Unit;


/**
 * Does the same as ConstrainedContent: unless skipped, it creates the measurer's design elements
 * and then invokes the wrapped content with flags derived from the captured changed value.
 */
public final class MeasuredContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final androidx.constraintlayout.compose.Measurer $measurer;
    public final kotlin.jvm.functions.Function2 $content;
    public final int $$changed;

    public MeasuredContent(androidx.constraintlayout.compose.Measurer measurer, kotlin.jvm.functions.Function2 content, int changed) {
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
        // Skips only when the bits under 0xb equal 2 and the composer is skipping. For example,
        // changed 2 qualifies, while changed 0 or 3 does not.
        if ((changed & 0xb ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            $measurer.createDesignElements(composer, 8);
            // For example, a captured value with bit 19 set gives (changed >> 18) & 0xe = 2; bits
            // outside that mask are dropped.
            $content.invoke(composer, $$changed >> 18 & 0xe);
        }
    }
}
