package app.autosearch;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the AutoSearch software reported: the VIN it read, the ids of the vehicle software that fit it
 * (comma separated) and, per software, the model and year it found.
 */
public class AutoSearchResult implements Serializable {
    private String vin = "";
    private String softIds = "";
    private ArrayList<AutoSearchSoftInfo> autoSearchSoftInfoArrayList = new ArrayList<>();

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getSoftIds() {
        return softIds;
    }

    public void setSoftIds(String softIds) {
        this.softIds = softIds;
    }

    public ArrayList<AutoSearchSoftInfo> getAutoSearchSoftInfoArrayList() {
        return autoSearchSoftInfoArrayList;
    }

    public void setAutoSearchSoftInfoArrayList(ArrayList<AutoSearchSoftInfo> list) {
        this.autoSearchSoftInfoArrayList = list;
    }
}
