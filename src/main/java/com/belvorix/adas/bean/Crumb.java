package com.belvorix.adas.bean;

/** The steps (pages) of the ADAS calibration in their order, each in its section. */
public enum Crumb {
    DEVICE_CONNECTION(NavMenu.DEVICE_CONNECTION),
    DEVICE_WIFI(NavMenu.DEVICE_CONNECTION),
    CALIB_REASONS(NavMenu.CONDITION),
    VEHICLE_PARKING(NavMenu.CONDITION),
    GUIDE_RESET(NavMenu.PREPARE),
    GUIDE_BEAM_RESET(NavMenu.PREPARE),
    VEHICLE_GROUND_CLEARANCE(NavMenu.PREPARE),
    GUIDE_INSTALL(NavMenu.PREPARE),
    CALIBRATION(NavMenu.PREPARE),
    ROLLING(NavMenu.PREPARE),
    DISTANCE_TARGET(NavMenu.ALIGN),
    DEVICE_PLACEMENT(NavMenu.ALIGN),
    ALIGN(NavMenu.ALIGN),
    PITCH_ROLL_ANGLES(NavMenu.ALIGN),
    FENDER_HEIGHT(NavMenu.CALIB),
    FENDER_HEIGHT_3V(NavMenu.CALIB),
    FENDER_HEIGHT_2V(NavMenu.CALIB),
    FENDER_HEIGHT_1V(NavMenu.CALIB),
    FENDER_HEIGHT_XLD(NavMenu.CALIB),
    TARGET_MOUNTING(NavMenu.CALIB),
    BEAM(NavMenu.CALIB),
    CALIB(NavMenu.CALIB),
    REPORT(NavMenu.REPORT);

    private final NavMenu menu;

    Crumb(NavMenu menu) {
        this.menu = menu;
    }

    public final NavMenu getMenu() {
        return menu;
    }
}
