package ml;

import java.util.List;

/**
 * The records of one vehicle (VIN) in the segmented data list.
 */
public class HistoryGroup2 {
    public String vin = "";
    public List<HistoryDataItem> historyDataList;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public List<HistoryDataItem> getHistoryDataList() {
        return historyDataList;
    }

    public void setHistoryDataList(List<HistoryDataItem> historyDataList) {
        this.historyDataList = historyDataList;
    }
}
