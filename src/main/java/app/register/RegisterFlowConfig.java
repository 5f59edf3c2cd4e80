package app.register;

import com.renvenix.x431pro.activity.GDApplication;

/** Which steps the registration flow (RegistStepBar) has. */
public final class RegisterFlowConfig {
    private RegisterFlowConfig() {
    }

    /** The "print information" step: builds that print reports and are not domestic. */
    public static boolean isPrintInfoEnabled() {
        return GDApplication.isPrintSupported && !GDApplication.isDomesticVersion;
    }
}
