/*
 * Lays out the calibration diagram inside the box that drawCalibrationLayout creates. It builds a
 * ConstraintSet from ConstraintSetBuilder and runs a ConstraintLayout that fills the box. The
 * layout's children come from a CalibrationContent that holds the same prepare flag and state
 * message. The two fields are only passed through, so the diagram shows whatever message the
 * latest instance carries.
 */
package adas.calibration;

import kotlin.Unit;

import alignment.message.CalibrationStateMsg;






public final class BoxWithConstraintsContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    /**
     * Both captured values are handed unchanged to CalibrationContent; this class reads neither of
     * them itself.
     */
    public final byte $prepareFlag;
    public final CalibrationStateMsg $calibrationStateMsg;

    public final void invoke(androidx.compose.foundation.layout.BoxWithConstraintsScope $this$BoxWithConstraints, androidx.compose.runtime.Composer composer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$BoxWithConstraints, "$this$BoxWithConstraints");
        // Skipping depends only on the bits under mask 0x51. For example, changed 16 stays 16 and
        // may skip while the composer is skipping, but 0 or 17 gives another value and always
        // rebuilds the layout.
        if ((changed & 0x51) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.constraintlayout.compose.ConstraintSet constraintSet = androidx.constraintlayout.compose.ConstraintLayoutKt.ConstraintSet(ConstraintSetBuilder.INSTANCE);
            androidx.compose.ui.Modifier.Companion modifier = androidx.compose.ui.Modifier.Companion;
            androidx.compose.ui.Modifier fillMaxSize = androidx.compose.foundation.layout.SizeKt.fillMaxSize(androidx.compose.ui.Modifier.Companion, 1.0F);
            // The children's layoutId values must equal the references created in
            // ConstraintSetBuilder, or those children get no constraints and are not placed as the
            // diagram expects.
            androidx.compose.runtime.internal.ComposableLambda content = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, 1348600874, true, new CalibrationContent($prepareFlag, $calibrationStateMsg));
            // constraintlayout-compose 1.1 keeps its measure policy to itself: the public layout does what
            // the inlined 1.0 body did (remembered measurer, remeasure state, design info, scale box).
            androidx.constraintlayout.compose.ConstraintLayoutKt.ConstraintLayout(constraintSet, fillMaxSize, 257, false,
                    androidx.compose.animation.core.AnimationSpecKt.tween(300, 0, androidx.compose.animation.core.EasingKt.getFastOutSlowInEasing()),
                    null, (kotlin.jvm.functions.Function2) content, composer, 0, 0);
        }
    }

    public BoxWithConstraintsContent(byte prepareFlag, CalibrationStateMsg calibrationStateMsg) {
        super(3);
        $prepareFlag = prepareFlag;
        $calibrationStateMsg = calibrationStateMsg;
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        // Untyped Function3 entry point: it unboxes the change flags, delegates to the typed
        // invoke and returns Unit.
        invoke((androidx.compose.foundation.layout.BoxWithConstraintsScope) o, (androidx.compose.runtime.Composer) o1, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }
}
