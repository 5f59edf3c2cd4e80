/*
 * Response type holding a list of DtcInfo plus two int values, dtc_dispt and clr_butt.
 */
package obd.report;

import app.net2.BaseResponse2;

import java.util.ArrayList;

public final class DtcListResult extends BaseResponse2 {

    private ArrayList<DtcInfo> dtc_info;
    /**
     * Both ints are 0 when never set; dtc_info stays null, not empty, until setDtc_info runs.
     */
    private int dtc_dispt;
    private int clr_butt;

    public int getClr_butt() {
        return clr_butt;
    }

    public int getDtc_dispt() {
        return dtc_dispt;
    }

    public ArrayList<DtcInfo> getDtc_info() {
        return dtc_info;
    }

    public void setClr_butt(int clr_butt) {
        this.clr_butt = clr_butt;
    }

    public void setDtc_dispt(int dtc_dispt) {
        this.dtc_dispt = dtc_dispt;
    }

    public void setDtc_info(ArrayList<DtcInfo> dtc_info) {
        this.dtc_info = dtc_info;
    }
}
