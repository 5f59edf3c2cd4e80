package app.diag;

import android.content.Context;

import com.renvenix.x431pro.activity.MainActivity;

import location.LocationInfo;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamWithSubItemBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Source of the data a diagnosis sends to the cloud: where the tablet is, and whether sending is
 * on. carInfo is the vehicle of the report being built.
 */
public final class CloudDataHelper {
    private static CloudDataHelper instance;

    public final Context context;
    public Object carInfo;
    public boolean enabled = true;
    public boolean uploadEnabled = true;

    private CloudDataHelper(Context context) {
        this.context = context;
    }

    public static synchronized CloudDataHelper getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new CloudDataHelper(app != null ? app : context);
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }

    /**
     * The data stream items of a report as JSON: id, title, unit and value of each item; an item
     * with sub items gives one entry per sub item ("parent id - sub id", titles joined). A time
     * (ms) above 0 is put on every entry.
     */
    public JSONArray buildDataStreamJson(long time, ArrayList<BasicDataStreamBean> items) {
        JSONArray array = new JSONArray();
        if (items == null) {
            return array;
        }
        try {
            for (BasicDataStreamBean item : items) {
                if (item instanceof BasicDataStreamWithSubItemBean
                        && ((BasicDataStreamWithSubItemBean) item).getArrSubItemDataStream() != null) {
                    for (BasicDataStreamBean sub : ((BasicDataStreamWithSubItemBean) item).getArrSubItemDataStream()) {
                        array.put(dataStreamEntry(time, item.getId() + " - " + sub.getId(), item.getTitle() + "  " + sub.getTitle(), sub));
                    }
                } else {
                    array.put(dataStreamEntry(time, item.getId(), item.getTitle(), item));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    private static JSONObject dataStreamEntry(long time, String id, String title, BasicDataStreamBean item) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("title", title);
        json.put("unit", item.getSrcUnit());
        json.put("value", item.getSrcValue());
        if (time > 0) {
            json.put("time", time);
        }
        return json;
    }

    /** Latitude and longitude of the last fix, "" each without one. */
    public String[] getLocation() {
        String[] info = getLocationInfo();
        return new String[]{info[0], info[1]};
    }

    /** Latitude, longitude, location type, address and city of the last fix ("" when unknown). */
    public String[] getLocationInfo() {
        LocationInfo location = MainActivity.currentLocation;
        if (location == null) {
            return new String[]{"", "", "", "", ""};
        }
        return new String[]{String.valueOf(location.getLat()), String.valueOf(location.getLon()), "gps",
                location.getLocationAddress() == null ? "" : location.getLocationAddress(),
                location.getCity() == null ? "" : location.getCity()};
    }
}
