package com.belvorix.adas.bean;

/** The sections of the ADAS calibration, in order; each holds the crumbs whose menu it is. */
public enum NavMenu {
    DEVICE_CONNECTION, CONDITION, PREPARE, ALIGN, CALIB, REPORT
}
