package cache;

import com.renvenix.x431pro.maxflight.model.DsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Black box live data shared between the screens of one visit: the connected connector, the
 * records read from it, and the record picked for viewing.
 */
public final class DataStreamCache {
    /** Whether the black box connector is connected over Bluetooth. */
    public static boolean connected = false;
    public static String connectedDeviceName = "";
    /** Serial number of the black box connector. */
    public static String serialNo = "";
    /** VIN of the vehicle the records were taken on. */
    public static String vin = "";
    /** Records of the last sync; each record is a list of frames, each frame a list of items. */
    public static List<List<List<DsBean>>> dataList;
    /** Frames of the record opened for viewing (a history file or a synced record); the item
     *  select screen reads them. */
    public static List<List<DsBean>> dataStreams;
    public static ArrayList<?> cachedItems;
    /** Records of the last sync as saved to history files; the segmented data screen lists them. */
    public static List<List<List<DsBean>>> historyDataLists = new ArrayList<>();
    /** Set when the version check hands over to the sync screen. */
    public static boolean syncPending;
    /** Unit conversion type the values are shown in. */
    public static int displaySetting;

    private DataStreamCache() {
    }
}
