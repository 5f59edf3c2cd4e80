/*
 * Holds five Compose colors in their packed long form, one per calibration state, as an immutable
 * value object. The constructor sets every field once. equals, hashCode and toString all read the
 * same five fields in constructor order, so a field that is added or renamed must be changed in
 * all three and in the constructor together.
 */
package adas.calibration;


import java.util.HashMap;

import androidx.compose.runtime.internal.LiveLiteralKt;

import util.runtime.KotlinCalls;
/**
 * Five long color values. equals and hashCode compare them through androidx.compose.ui.graphics.Color helpers rather than
 * comparing the raw longs directly.
 */
public final class CalibrationColorSystem {
    /**
     * Each field keeps the long exactly as the constructor received it. The declaration order here
     * differs from the constructor order, which is connected, ready, success, fail, warn.
     */
    public final long connectedColor;
    public final long failColor;
    public final long readyColor;
    public final long successColor;
    public final long warnColor;

    static {
        // Forces initialization of LiveLiteralKt
        boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
    }

    /**
     * All five parameters are longs, so swapping two of them still compiles. Callers must follow
     * this order: connected, ready, success, fail, warn.
     */
    public CalibrationColorSystem(long connectedColor, long readyColor, long successColor, long failColor, long warnColor) {
        this.connectedColor = connectedColor;
        this.readyColor = readyColor;
        this.successColor = successColor;
        this.failColor = failColor;
        this.warnColor = warnColor;
    }

    @Override
    public final boolean equals(Object o) {
        // A reference match returns true at once. Null or any other type fails the instanceof test
        // and returns false.
        if (this == o) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return true;
        }
        if (!(o instanceof CalibrationColorSystem)) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        CalibrationColorSystem other = (CalibrationColorSystem) o;
        // Fields are checked in constructor order, and the first differing color returns false
        // without reading the rest. true therefore means that all five colors match.
        if (!(Boolean) KotlinCalls.call(androidx.compose.ui.graphics.Color.class, "equals-impl0", this.connectedColor, other.connectedColor)) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        if (!(Boolean) KotlinCalls.call(androidx.compose.ui.graphics.Color.class, "equals-impl0", this.readyColor, other.readyColor)) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        if (!(Boolean) KotlinCalls.call(androidx.compose.ui.graphics.Color.class, "equals-impl0", this.successColor, other.successColor)) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        if (!(Boolean) KotlinCalls.call(androidx.compose.ui.graphics.Color.class, "equals-impl0", this.failColor, other.failColor)) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        if (!(Boolean) KotlinCalls.call(androidx.compose.ui.graphics.Color.class, "equals-impl0", this.warnColor, other.warnColor)) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
        return true;
    }

    @Override
    public final int hashCode() {
        // The existing fold, traced with every hashCode-impl term equal to 1: 1*31+1 = 32, then
        // 993, then 30784, then 954305. Larger terms wrap in int arithmetic. Equal objects still
        // hash alike because the same fields feed the same fold.
        boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
        // Uses a 31-multiplier fold in constructor order: (((c*31+r)*31+s)*31+f)*31+w, where each
        // term is androidx.compose.ui.graphics.Color.i of that field. Keep this consistent with equals.
        return (Integer) KotlinCalls.call(androidx.compose.ui.graphics.Color.class, "hashCode-impl", this.warnColor) + (((Integer) KotlinCalls.call(androidx.compose.ui.graphics.Color.class, "hashCode-impl", this.failColor) + (((Integer) KotlinCalls.call(androidx.compose.ui.graphics.Color.class, "hashCode-impl", this.successColor) + (((Integer) KotlinCalls.call(androidx.compose.ui.graphics.Color.class, "hashCode-impl", this.readyColor) + ((Integer) KotlinCalls.call(androidx.compose.ui.graphics.Color.class, "hashCode-impl", this.connectedColor) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Each color is first turned into text by Color's toString-impl and only then joined. The
        // printed name is WA939CalibrationViewColorSystem and the labels are state_ names, so
        // anything searching this output must use those strings rather than the Java names.
        String connected = (String) KotlinCalls.call(androidx.compose.ui.graphics.Color.class, "toString-impl", this.connectedColor);
        String ready = (String) KotlinCalls.call(androidx.compose.ui.graphics.Color.class, "toString-impl", this.readyColor);
        String success = (String) KotlinCalls.call(androidx.compose.ui.graphics.Color.class, "toString-impl", this.successColor);
        String fail = (String) KotlinCalls.call(androidx.compose.ui.graphics.Color.class, "toString-impl", this.failColor);
        String warn = (String) KotlinCalls.call(androidx.compose.ui.graphics.Color.class, "toString-impl", this.warnColor);
        boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
        return "WA939CalibrationViewColorSystem(state_connected=" + connected + ", state_ready=" + ready + ", state_success=" + success + ", state_fail=" + fail + ", state_warn=" + warn + ")";
    }
}
