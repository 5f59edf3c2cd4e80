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

    /** Writes one block of a firmware file: 4-byte big-endian offset, then the data. */
    public static final int CMD_WRITE_BLOCK = 0x2402;
    /** Ends a firmware download: 4-byte big-endian total length; the device checks and restarts. */
    public static final int CMD_END_DOWNLOAD = 0x2403;
    private static final int BLOCK_SIZE = 1024;

    private final callback.ProgressCallback progress;
    private final ClientSocket link;
    /** Set to stop a running download after the block in progress. */
    public volatile boolean canceled;

    private BinDownloader() {
        this(null, null);
    }

    /** A firmware download over link that reports to progress (see startDownload). */
    public BinDownloader(callback.ProgressCallback progress, ClientSocket link) {
        this.progress = progress;
        this.link = link;
    }

    /**
     * Sends dir + fileName to the device on a thread of its own: switches it into its download
     * program, writes the file block by block, then ends the download. progress.onProgress gets
     * operType 8 after each block, 7 when done, 15 when the file is missing, 4 when the device does
     * not switch, 1 when a block or the end fails and 6 when canceled. The serial-port mode only
     * uses smaller blocks.
     */
    public void startDownload(final String dir, final String fileName, final boolean serialPortMode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                progress.onStart();
                progress.onProgress(download(new java.io.File(dir + fileName), serialPortMode ? BLOCK_SIZE / 4 : BLOCK_SIZE), 0, 0);
            }
        }, "BinDownloader").start();
    }

    private int download(java.io.File file, int blockSize) {
        byte[] content;
        try {
            content = java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            progress.onError(15, String.valueOf(e.getMessage()));
            return 15;
        }
        if (!enterDownloadMode(link)) {
            return 4;
        }
        for (int offset = 0; offset < content.length; offset += blockSize) {
            if (canceled) {
                return 6;
            }
            int len = Math.min(blockSize, content.length - offset);
            byte[] block = new byte[4 + len];
            block[0] = (byte) (offset >> 24);
            block[1] = (byte) (offset >> 16);
            block[2] = (byte) (offset >> 8);
            block[3] = (byte) offset;
            System.arraycopy(content, offset, block, 4, len);
            byte[] answer = request(link, CMD_WRITE_BLOCK, block, 5000);
            if (answer == null || answer.length == 0 || answer[0] != 0) {
                return 1;
            }
            progress.onProgress(8, offset + len, content.length);
        }
        int total = content.length;
        byte[] end = request(link, CMD_END_DOWNLOAD, new byte[]{(byte) (total >> 24), (byte) (total >> 16), (byte) (total >> 8), (byte) total}, 10000);
        return end != null && end.length > 0 && end[0] == 0 ? 7 : 1;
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
