package adas.calibration;

import kotlin.Unit;

/**
 * Builds the constraints for the calibration diagram layout.
 */
public final class ConstraintSetBuilder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ConstraintSetBuilder INSTANCE = new ConstraintSetBuilder();

    /**
     * The keys passed to d must equal the layout keys used when drawing: three strings and the
     * five CameraPosition values. LF and LR share startGuideline, RF and RR share endGuideline,
     * and device and car share centerHGuideline. Moving one guideline moves both of its users.
     */
    public final void invoke(q2.m_2 $this$ConstraintSet) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$ConstraintSet, "$this$ConstraintSet");
        q2.f_2 device = $this$ConstraintSet.d("device");
        q2.f_2 car = $this$ConstraintSet.d("car");
        q2.f_2 camera = $this$ConstraintSet.d("camera");
        q2.f_2 lf = $this$ConstraintSet.d(CameraPosition.LF);
        q2.f_2 rf = $this$ConstraintSet.d(CameraPosition.RF);
        q2.f_2 lr = $this$ConstraintSet.d(CameraPosition.LR);
        q2.f_2 rr = $this$ConstraintSet.d(CameraPosition.RR);
        q2.f_2 calib = $this$ConstraintSet.d(CameraPosition.CALIB);
        // Built from 0.162, 0.789 and 0.475. The second literal is the float nearest 0.789.
        q2.h_2.b_2 startGuideline = $this$ConstraintSet.a(0.162F);
        q2.h_2.b_2 endGuideline = $this$ConstraintSet.a(0.78900003F);
        q2.h_2.b_2 centerHGuideline = $this$ConstraintSet.a(0.475F);
        $this$ConstraintSet.c(device, new DeviceConstraint(centerHGuideline));
        $this$ConstraintSet.c(car, new CarConstraint(centerHGuideline));
        $this$ConstraintSet.c(lf, new LeftFrontCameraConstraint(car, startGuideline));
        $this$ConstraintSet.c(rf, new RightFrontCameraConstraint(car, endGuideline));
        $this$ConstraintSet.c(lr, new LeftRearCameraConstraint(car, startGuideline));
        $this$ConstraintSet.c(rr, new RightRearCameraConstraint(car, endGuideline));
        $this$ConstraintSet.c(calib, CalibCameraConstraint.INSTANCE);
        $this$ConstraintSet.c(camera, CameraConstraint.INSTANCE);
    }

    public ConstraintSetBuilder() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((q2.m_2) o);
        return Unit.INSTANCE;
    }
}
