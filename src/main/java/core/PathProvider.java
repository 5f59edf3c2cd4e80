package core;

/** Folders and ids of this tablet that the ADAS device code needs (adas.ui.DeviceInfoProvider). */
public interface PathProvider {

    /** Where feedback packages are put together. */
    String getFeedbackDir();

    /** Where the device logs are kept. */
    String getLogDir();

    /** The tablet's MAC address, as the device service knows the tablet. */
    String getMac();
}
