package app.report2;

import java.io.Serializable;

/**
 * One entry of a device summary's infos list. The app reads none of its members; it is kept so that the
 * reply parses.
 */
public final class DeviceInfoItem implements Serializable {
}
