package app.autosearch;

import java.io.Serializable;

/** One vehicle software that AutoSearch matched to the VIN, with the model and year it read for it. */
public class AutoSearchSoftInfo implements Serializable {
    private String softID;
    private String model;
    private String year;

    public AutoSearchSoftInfo() {
    }

    public AutoSearchSoftInfo(String softID, String model, String year) {
        this.softID = softID;
        this.model = model;
        this.year = year;
    }

    public String getSoftID() {
        return softID;
    }

    public void setSoftID(String softID) {
        this.softID = softID;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
