/*
 * Fields filled from a VIN lookup response. saveMoney starts at -1.0, so a value never filled
 * stays -1.0 instead of 0.0.
 */
package vehicle.beans;

import java.util.List;

import app.net2.BaseResponse2;

public final class VinResult extends BaseResponse2 {
    public double saveMoney;
    public String vin;
    public String code;
    public String info;
    public List<String> yearid;
    public String ret;
    public String memo;

    public VinResult() {
        saveMoney = -1.0;
    }
}
