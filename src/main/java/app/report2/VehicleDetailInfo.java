/*
 * Pairs a VIN with the per-ECU version details for that vehicle as EcuVersionInfo entries; the
 * capitalized fields Detail and Vin are reached through getDetail and getVin.
 */
package app.report2;

import app.net2.BaseEntity;

import java.util.List;

public final class VehicleDetailInfo extends BaseEntity {
    private List<EcuVersionInfo> Detail;
    private String Vin;

    public List<EcuVersionInfo> getDetail() {
        return this.Detail;
    }

    public String getVin() {
        return this.Vin;
    }

    public void setDetail(List<EcuVersionInfo> detail) {
        this.Detail = detail;
    }

    public void setVin(String vin) {
        this.Vin = vin;
    }
}
