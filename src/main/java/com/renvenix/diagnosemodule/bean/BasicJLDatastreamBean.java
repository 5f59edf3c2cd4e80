package com.renvenix.diagnosemodule.bean;

/**
 * One item of a vehicle data block: its id in the item table, its raw value, and how many items
 * the block holds.
 */
public class BasicJLDatastreamBean extends BasicBean {

    private int dsID;
    private String dataStreamValue = "";
    private int totalNumber;
    /** The value is outside its allowed range (the screen warns and speaks the warning). */
    private boolean volWarning;

    public int getDsID() {
        return dsID;
    }

    public void setDsID(int dsID) {
        this.dsID = dsID;
    }

    public String getDataStreamValue() {
        return dataStreamValue;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public boolean isVolWarning() {
        return volWarning;
    }
}
