/*
 * Default value factory for LocalCalibrationColors. It builds a CalibrationColorSystem from five
 * fixed colors given as ARGB long values, and drawCameraPosition reads successColor and failColor
 * from that set.
 */
package adas.calibration;


public final class ThemeColorsFactory extends kotlin.jvm.internal.Lambda<CalibrationColorSystem>
        implements kotlin.jvm.functions.Function0<CalibrationColorSystem> {
    public static final ThemeColorsFactory INSTANCE = new ThemeColorsFactory();

    public ThemeColorsFactory() {
        super(0);
    }

    @Override
    public final CalibrationColorSystem invoke() {
        return new CalibrationColorSystem(androidx.compose.ui.graphics.ColorKt.Color(4278227455L), androidx.compose.ui.graphics.ColorKt.Color(4278227455L), androidx.compose.ui.graphics.ColorKt.Color(4278243938L),
                androidx.compose.ui.graphics.ColorKt.Color(4294914353L), androidx.compose.ui.graphics.ColorKt.Color(4294914353L));
    }
}
