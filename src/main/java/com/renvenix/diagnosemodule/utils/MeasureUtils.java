package com.renvenix.diagnosemodule.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Converts values that the vehicle software reports in one unit system to the unit system the user
 * chose: isMeasureUnit true asks for metric units, false for imperial ones. Units outside the table
 * and values that are not numbers pass through unchanged.
 */
public class MeasureUtils {

    /** metric unit, imperial unit, factor, offset: imperial = metric * factor + offset */
    private static final Object[][] UNITS = {
            {"℃", "℉", 1.8, 32.0},
            {"°C", "°F", 1.8, 32.0},
            {"km", "mile", 0.621371192, 0.0},
            {"km/h", "mph", 0.621371192, 0.0},
            {"kPa", "psi", 0.145037738, 0.0},
            {"bar", "psi", 14.5037738, 0.0},
            {"m", "ft", 3.2808399, 0.0},
            {"mm", "in", 0.0393700787, 0.0},
            {"L", "gal", 0.264172052, 0.0},
            {"kg", "lb", 2.20462262, 0.0},
            {"Nm", "lb·ft", 0.737562149, 0.0},
            {"g/s", "lb/min", 0.132277357, 0.0},
    };

    private static Object[] find(String unit) {
        if (unit == null) {
            return null;
        }
        String u = unit.trim();
        for (Object[] row : UNITS) {
            if (((String) row[0]).equalsIgnoreCase(u) || ((String) row[1]).equalsIgnoreCase(u)) {
                return row;
            }
        }
        return null;
    }

    private static boolean isMetric(Object[] row, String unit) {
        return ((String) row[0]).equalsIgnoreCase(unit.trim());
    }

    /** The unit to show for unit in the chosen system. */
    public static String getMeasureUnit(boolean isMeasureUnit, String unit) {
        Object[] row = find(unit);
        if (row == null) {
            return unit;
        }
        return (String) (isMeasureUnit ? row[0] : row[1]);
    }

    /** value (given in unit) in the chosen system, with as many decimals as it had. */
    public static String getMeasureValue(boolean isMeasureUnit, String unit, String value) {
        return convert(isMeasureUnit, unit, value, true, decimals(value));
    }

    /**
     * A difference between two values (given in unit) in the chosen system: only the factor
     * applies, not the offset, rounded to scale decimals.
     */
    public static String getDiff(boolean isMeasureUnit, String unit, String value, int scale) {
        return convert(isMeasureUnit, unit, value, false, scale);
    }

    private static String convert(boolean isMeasureUnit, String unit, String value, boolean withOffset, int scale) {
        Object[] row = find(unit);
        if (row == null || value == null || isMetric(row, unit) == isMeasureUnit) {
            return value;
        }
        double v;
        try {
            v = Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return value;
        }
        double factor = (Double) row[2];
        double offset = withOffset ? (Double) row[3] : 0.0;
        double result = isMeasureUnit ? (v - offset) / factor : v * factor + offset;
        return new BigDecimal(result).setScale(Math.max(scale, 0), RoundingMode.HALF_UP).toPlainString();
    }

    private static int decimals(String value) {
        if (value == null) {
            return 0;
        }
        int dot = value.trim().indexOf('.');
        return dot < 0 ? 0 : value.trim().length() - dot - 1;
    }
}
