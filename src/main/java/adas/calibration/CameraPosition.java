package adas.calibration;

/**
 * The five tiles of the calibration diagram: the four cameras (left/right, front/rear) and the
 * calibration target. Each is also the layout id its tile is placed by.
 */
public enum CameraPosition {
    LF, RF, LR, RR, CALIB
}
