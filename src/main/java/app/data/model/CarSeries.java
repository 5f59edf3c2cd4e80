/*
 * Describes one car series on top of BaseEntity as four string fields with plain accessors. The
 * ids are text, so compare them with equals and not by order.
 */
package app.data.model;

import app.net2.BaseEntity;

public final class CarSeries extends BaseEntity {
    private String areaId;
    private String autoCode;
    /**
     * Because this id is text, sorting ids as strings puts "10" before "9".
     */
    private String carSeriesId;
    private String carSeriesName;

    public String getAreaId() {
        return this.areaId;
    }

    public String getAutoCode() {
        return this.autoCode;
    }

    public String getCarSeriesId() {
        return this.carSeriesId;
    }

    public String getCarSeriesName() {
        return this.carSeriesName;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAutoCode(String autoCode) {
        this.autoCode = autoCode;
    }

    public void setCarSeriesId(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }
}
