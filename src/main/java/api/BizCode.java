package api;

/**
 * The business outcome or stage of an ADAS device step: binding and activation on the platform,
 * the calibration stages, Wi-Fi settings, firmware and system download/upgrade.
 */
public enum BizCode {
    NONE,
    // binding and activation
    BOUND,
    OTHERS_BOUND,
    IP_ILLEGAL,
    SN_ERROR,
    SN_12_LENGTH,
    SN_UNREGISTER_OR_UNBOUND,
    PWD_CODE_ERROR,
    PWD_CODE_8_LENGTH,
    WAIT_UNLOCK,
    // device state and calibration stages
    UNAVAILABLE,
    DEVICE_RESET,
    BEAM,
    BEAM_RESET,
    ANGLE,
    ALIGN,
    TARGET,
    TARGET_MOUNTING,
    ROLLING,
    CALIB,
    CALIB_COMPLETE,
    WAIT_CALIB_TIMEOUT,
    MEASURE_PARAM_ERROR,
    // Wi-Fi settings
    WIFI_SAVE,
    WIFI_SSID_INVALID,
    WIFI_PASSWORD_INVALID,
    WIFI_PASSWORD_SAVE_SUCCESS,
    // firmware and system download and upgrade
    DOWNLOAD_SYSTEM,
    DOWNLOAD_FIRMWARE,
    UPGRADE_SYSTEM,
    UPGRADE_FIRMWARE,
    UPGRADE_SUCCESS,
    UPGRADE_FAIL,
    UPGRADE_FILE_NOT_EXIST,
    UPGRADE_MD5_ERROR
}
