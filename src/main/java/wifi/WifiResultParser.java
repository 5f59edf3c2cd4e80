package wifi;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import model.WifiItem;

/** Replies of the WiFi supplicant's text commands, and the control nodes the WiFi chip reads. */
public final class WifiResultParser {
    private WifiResultParser() {
    }

    /** A command succeeded: the supplicant answers "OK" (a network number for ADD_NETWORK). */
    public static boolean isSuccess(String reply) {
        return reply != null && (reply.trim().startsWith("OK") || reply.trim().matches("\\d+"));
    }

    /**
     * The networks of a SCAN_RESULTS reply: a header line, then one line per network of
     * "bssid, frequency, signal level, flags, ssid" separated by tabs. Hidden networks (no SSID)
     * are left out.
     */
    public static List<WifiItem> parseScanResults(String reply, NetworkController controller) {
        List<WifiItem> items = new ArrayList<>();
        if (reply == null) {
            return items;
        }
        String[] lines = reply.split("\n");
        for (int i = 1; i < lines.length; i++) {
            String[] columns = lines[i].split("\t");
            if (columns.length >= 5 && !columns[4].trim().isEmpty()) {
                items.add(new WifiItem(columns[4].trim()));
            }
        }
        return items;
    }

    /** Writes value to a control node (e.g. /sys/dy_usbdev_control/usb_wifi_en). */
    public static void writeValue(String path, String value) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(value.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
