package adas.calibration;

import c1.u_2;

import java.util.HashMap;

import k0.d1_2;

/**
 * Five long color values. equals and hashCode compare them through u_2 helpers rather than
 * comparing the raw longs directly.
 */
public final class CalibrationColorSystem {
    public final long connectedColor;
    public final long failColor;
    public final long readyColor;
    public final long successColor;
    public final long warnColor;

    static {
        // Forces initialization of s0.f_2
        HashMap<String, d1_2<Object>> cache = s0.f_2.a;
    }

    /**
     * Parameter order differs from field declaration order: ready is second, fail fourth and warn
     * fifth. Callers pass the values positionally, so a swap goes unnoticed.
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
        if (this == o) {
            HashMap<String, d1_2<Object>> cache = s0.f_2.a;
            return true;
        }
        if (!(o instanceof CalibrationColorSystem)) {
            HashMap<String, d1_2<Object>> cache = s0.f_2.a;
            return false;
        }
        CalibrationColorSystem other = (CalibrationColorSystem) o;
        if (!u_2.c(this.connectedColor, other.connectedColor)) {
            HashMap<String, d1_2<Object>> cache = s0.f_2.a;
            return false;
        }
        if (!u_2.c(this.readyColor, other.readyColor)) {
            HashMap<String, d1_2<Object>> cache = s0.f_2.a;
            return false;
        }
        if (!u_2.c(this.successColor, other.successColor)) {
            HashMap<String, d1_2<Object>> cache = s0.f_2.a;
            return false;
        }
        if (!u_2.c(this.failColor, other.failColor)) {
            HashMap<String, d1_2<Object>> cache = s0.f_2.a;
            return false;
        }
        if (!u_2.c(this.warnColor, other.warnColor)) {
            HashMap<String, d1_2<Object>> cache = s0.f_2.a;
            return false;
        }
        HashMap<String, d1_2<Object>> cache = s0.f_2.a;
        return true;
    }

    @Override
    public final int hashCode() {
        HashMap<String, d1_2<Object>> cache = s0.f_2.a;
        // Uses a 31-multiplier fold in constructor order: (((c*31+r)*31+s)*31+f)*31+w, where each
        // term is u_2.i of that field. Keep this consistent with equals.
        return u_2.i(this.warnColor) + ((u_2.i(this.failColor) + ((u_2.i(this.successColor) + ((u_2.i(this.readyColor) + (u_2.i(this.connectedColor) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        String connected = u_2.j(this.connectedColor);
        String ready = u_2.j(this.readyColor);
        String success = u_2.j(this.successColor);
        String fail = u_2.j(this.failColor);
        String warn = u_2.j(this.warnColor);
        HashMap<String, d1_2<Object>> cache = s0.f_2.a;
        // The printed class name and the state_* keys differ from this class and its field names.
        return "WA939CalibrationViewColorSystem(state_connected=" + connected + ", state_ready=" + ready + ", state_success=" + success + ", state_fail=" + fail + ", state_warn=" + warn + ")";
    }
}
