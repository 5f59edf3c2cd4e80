package com.renvenix.diagnosemodule.utils;

/**
 * One unit conversion: a value read in the source unit becomes value * factor + offset in the
 * target unit.
 */
public class MeasureObject {

    private final double factor;
    private final double offset;

    public MeasureObject(double factor, double offset) {
        this.factor = factor;
        this.offset = offset;
    }

    /** The text as a number in the target unit; throws NumberFormatException when it is none. */
    public double toValue(String value) {
        return Double.parseDouble(value.trim()) * factor + offset;
    }
}
