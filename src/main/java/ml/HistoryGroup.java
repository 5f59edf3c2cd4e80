package ml;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored history files of one vehicle (VIN).
 */
public class HistoryGroup {
    public String vin = "";
    public List<CheckableHistoryData> items = new ArrayList<>();

    public List<CheckableHistoryData> getItems() {
        return items;
    }

    public List<CheckableHistoryData> getDataList() {
        return items;
    }
}
