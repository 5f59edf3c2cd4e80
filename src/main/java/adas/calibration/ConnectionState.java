/*
 * Names four connection states, whose ordinals run 0 to 3 in declaration order.
 */
package adas.calibration;

public enum ConnectionState {
    NORMAL,
    CONNECTING,
    CONNECTED,
    ERROR
}
