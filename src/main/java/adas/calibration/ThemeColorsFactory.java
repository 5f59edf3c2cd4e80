package adas.calibration;

import c1.w_2;

/**
 * Default colours. Five values in CalibrationColorSystem constructor order; the first two are
 * equal, as are the last two.
 */
public final class ThemeColorsFactory extends kotlin.jvm.internal.Lambda<CalibrationColorSystem>
        implements kotlin.jvm.functions.Function0<CalibrationColorSystem> {
    public static final ThemeColorsFactory INSTANCE = new ThemeColorsFactory();

    public ThemeColorsFactory() {
        super(0);
    }

    @Override
    public final CalibrationColorSystem invoke() {
        return new CalibrationColorSystem(w_2.c(4278227455L), w_2.c(4278227455L), w_2.c(4278243938L),
                w_2.c(4294914353L), w_2.c(4294914353L));
    }
}
