/*
 * Default value factory for LocalCalibrationDrawables. Each call builds a new
 * CalibrationStateSystem from drawable resource ids: the no-state, ready and warn target images
 * for the calibration target and for each corner, the camera legend icons, and the module state
 * icons. drawCameraPosition and the legend in CalibrationContent read their images from this set.
 */
package adas.calibration;

public final class DrawableSetFactory extends kotlin.jvm.internal.Lambda<CalibrationStateSystem>
        implements kotlin.jvm.functions.Function0<CalibrationStateSystem> {
    public static final DrawableSetFactory INSTANCE = new DrawableSetFactory();

    public DrawableSetFactory() {
        super(0);
    }

    @Override
    public final CalibrationStateSystem invoke() {
        int targetNone = com.belvorix.adas.R.drawable.wa_939_target_state_none;
        int targetReady = com.belvorix.adas.R.drawable.wa_939_target_state_ready;
        int targetWarn = com.belvorix.adas.R.drawable.wa_939_target_state_warn;
        int targetReadyFl = com.belvorix.adas.R.drawable.wa_939_target_state_ready_fl;
        int targetWarnFl = com.belvorix.adas.R.drawable.wa_939_target_state_warn_fl;
        int targetReadyFr = com.belvorix.adas.R.drawable.wa_939_target_state_ready_fr;
        int targetWarnFr = com.belvorix.adas.R.drawable.wa_939_target_state_warn_fr;
        int targetReadyRl = com.belvorix.adas.R.drawable.wa_939_target_state_ready_rl;
        int targetWarnRl = com.belvorix.adas.R.drawable.wa_939_target_state_warn_rl;
        int targetReadyRr = com.belvorix.adas.R.drawable.wa_939_target_state_ready_rr;
        int targetWarnRr = com.belvorix.adas.R.drawable.wa_939_target_state_warn_rr;
        int cameraDisable = com.belvorix.adas.R.drawable.wa_939_camera_state_disable;
        int cameraEnable = com.belvorix.adas.R.drawable.wa_939_camera_state_enable;
        int cameraWarn = com.belvorix.adas.R.drawable.wa_939_camera_state_warn;
        int moduleConnected = com.belvorix.adas.R.drawable.wa_613_module_state_connected;
        int moduleReady = com.belvorix.adas.R.drawable.wa_613_module_state_ready;
        int moduleFail = com.belvorix.adas.R.drawable.wa_613_module_state_fail;
        int moduleWarn = com.belvorix.adas.R.drawable.wa_613_module_state_warn;
        // The constructor arguments are positional, so the order of this list decides which field
        // each drawable lands in. Moving one local in the list swaps images on screen.
        return new CalibrationStateSystem(targetNone, targetReady, targetWarn, targetReadyFl, targetWarnFl,
                targetReadyFr, targetWarnFr, targetReadyRl, targetWarnRl, targetReadyRr, targetWarnRr, cameraDisable,
                cameraEnable, cameraWarn, moduleConnected, moduleConnected, moduleReady, moduleFail, moduleWarn);
    }
}
