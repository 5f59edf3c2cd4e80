package download;

import bean.SoftInfoBean;
import connection.ClientSocket;
import device.DeviceUtils;

import java.nio.charset.StandardCharsets;

/**
 * Commands of the connector's download (boot) program: versions, serial information, device key,
 * the secure element, and the switch into download mode. Each is one frame through
 * DeviceUtils.send; texts in answers are NUL-separated ASCII fields.
 */
public final class BinDownloader {
    public static final int CMD_ENTER_DOWNLOAD = 0x2505;
    public static final int CMD_SOFT_INFO = 0x2103;
    public static final int CMD_BIN_VERSION = 0x2111;
    public static final int CMD_SERIAL_INFO = 0x2114;
    public static final int CMD_DEVICE_KEY = 0x2118;
    public static final int CMD_SE_READ = 0x2119;
    public static final int CMD_SE_WRITE = 0x211a;

    private BinDownloader() {
    }

    private static byte[] request(ClientSocket link, int command, byte[] data, int timeoutMs) {
        return DeviceUtils.answerData(DeviceUtils.send(DeviceUtils.buildCommand(command, data), link, timeoutMs));
    }

    private static String[] fields(byte[] data) {
        if (data == null) {
            return null;
        }
        return new String(data, StandardCharsets.US_ASCII).split("\u0000", -1);
    }

    /** Version, name, package id and description of the software on the connector, or null. */
    public static SoftInfoBean readSoftInfo(ClientSocket link) {
        String[] f = fields(request(link, CMD_SOFT_INFO, null, 3000));
        if (f == null || f.length < 2) {
            return null;
        }
        SoftInfoBean bean = new SoftInfoBean();
        bean.version = f[0];
        bean.softName = f[1];
        bean.softPackageId = f.length > 2 ? f[2] : "";
        bean.packageDesc = f.length > 3 ? f[3] : "";
        return bean;
    }

    public static SoftInfoBean parseSoftInfo(ClientSocket link) {
        return readSoftInfo(link);
    }

    /** Switches the connector into its download program; true when it acknowledges. */
    public static boolean enterDownloadMode(ClientSocket link) {
        byte[] data = request(link, CMD_ENTER_DOWNLOAD, new byte[]{1}, 3000);
        return data != null && data.length > 0 && data[0] == 0;
    }

    /** The device key of the connector (used to sign licence requests), or null. */
    public static byte[] loadBinBytes(ClientSocket link) {
        byte[] data = request(link, CMD_DEVICE_KEY, null, 3000);
        return data == null || data.length == 0 ? null : data;
    }

    /**
     * Version of the download program. With "checkDownload" set the connector is asked for it,
     * otherwise for the running program's; "" when it does not answer.
     */
    public static String queryBinVersion(ClientSocket link, boolean checkDownload, String currentVersion, boolean force) {
        String[] f = fields(request(link, CMD_BIN_VERSION, new byte[]{(byte) (checkDownload ? 1 : 0), (byte) (force ? 1 : 0)}, 3000));
        return f == null || f.length == 0 ? "" : f[0];
    }

    /**
     * Serial information: id, serial number, version, date and device type (and more fields when
     * the connector has them); null without an answer. "matched" says the serial number was
     * already confirmed, so the connector may answer from its cache.
     */
    public static String[] querySerialInfo(ClientSocket link, boolean matched) {
        String[] f = fields(request(link, CMD_SERIAL_INFO, new byte[]{(byte) (matched ? 1 : 0)}, 5000));
        return f == null || f.length < 5 ? null : f;
    }

    /** Reads the secure element: status byte, 4-byte big-endian length, data. */
    public static byte[] readSeInformation(ClientSocket link) {
        return request(link, CMD_SE_READ, null, 5000);
    }

    /** Writes a licence to the secure element; the answer starts with a status byte (0 = ok). */
    public static byte[] writeSeLicense(ClientSocket link, byte[] license) {
        return request(link, CMD_SE_WRITE, license, 5000);
    }
}
