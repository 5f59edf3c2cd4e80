/*
 * Creates references for the three string ids and the five CameraPosition ids, which
 * CalibrationContent and drawCameraPosition use as layoutId values. It then adds three vertical
 * guidelines and hands each reference to its constraint block. The car reference goes to the four
 * corner blocks, so those cameras are placed relative to the car's top and bottom edges.
 */
package adas.calibration;

import kotlin.Unit;

/**
 * Builds the constraints for the calibration diagram layout.
 */
public final class ConstraintSetBuilder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ConstraintSetBuilder INSTANCE = new ConstraintSetBuilder();

    public final void invoke(androidx.constraintlayout.compose.ConstraintSetScope $this$ConstraintSet) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$ConstraintSet, "$this$ConstraintSet");
        // Each id must equal its layoutId exactly; a misspelled string leaves that child
        // unconstrained.
        androidx.constraintlayout.compose.ConstrainedLayoutReference device = $this$ConstraintSet.createRefFor("device");
        androidx.constraintlayout.compose.ConstrainedLayoutReference car = $this$ConstraintSet.createRefFor("car");
        androidx.constraintlayout.compose.ConstrainedLayoutReference camera = $this$ConstraintSet.createRefFor("camera");
        androidx.constraintlayout.compose.ConstrainedLayoutReference lf = $this$ConstraintSet.createRefFor(CameraPosition.LF);
        androidx.constraintlayout.compose.ConstrainedLayoutReference rf = $this$ConstraintSet.createRefFor(CameraPosition.RF);
        androidx.constraintlayout.compose.ConstrainedLayoutReference lr = $this$ConstraintSet.createRefFor(CameraPosition.LR);
        androidx.constraintlayout.compose.ConstrainedLayoutReference rr = $this$ConstraintSet.createRefFor(CameraPosition.RR);
        androidx.constraintlayout.compose.ConstrainedLayoutReference calib = $this$ConstraintSet.createRefFor(CameraPosition.CALIB);
        // Guidelines are fractions of the layout width measured from the start edge. On a 1000 px
        // wide layout they fall at 162, 789 and 475 px. The middle one centers the device and the
        // car; the outer two align the left and right cameras.
        androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor startGuideline = $this$ConstraintSet.createGuidelineFromStart(0.162F);
        androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor endGuideline = $this$ConstraintSet.createGuidelineFromStart(0.78900003F);
        androidx.constraintlayout.compose.ConstraintLayoutBaseScope.VerticalAnchor centerHGuideline = $this$ConstraintSet.createGuidelineFromStart(0.475F);
        $this$ConstraintSet.constrain(device, new DeviceConstraint(centerHGuideline));
        $this$ConstraintSet.constrain(car, new CarConstraint(centerHGuideline));
        // Left cameras align their start edge with the start guideline and right cameras their end
        // edge with the end guideline, so each pair mirrors the other around the car.
        $this$ConstraintSet.constrain(lf, new LeftFrontCameraConstraint(car, startGuideline));
        $this$ConstraintSet.constrain(rf, new RightFrontCameraConstraint(car, endGuideline));
        $this$ConstraintSet.constrain(lr, new LeftRearCameraConstraint(car, startGuideline));
        $this$ConstraintSet.constrain(rr, new RightRearCameraConstraint(car, endGuideline));
        // CALIB and the legend use singletons because their blocks capture nothing. The other
        // blocks are created on each build, so they can capture the car reference and the
        // guidelines.
        $this$ConstraintSet.constrain(calib, CalibCameraConstraint.INSTANCE);
        $this$ConstraintSet.constrain(camera, CameraConstraint.INSTANCE);
    }

    public ConstraintSetBuilder() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((androidx.constraintlayout.compose.ConstraintSetScope) o);
        return Unit.INSTANCE;
    }
}
