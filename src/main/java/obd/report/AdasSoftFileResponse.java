/*
 * Response wrapper whose data holds the list of ADAS configuration file entries; the list is null
 * until set.
 */
package obd.report;

import java.util.ArrayList;

import app.net2.BaseResponse2;

public final class AdasSoftFileResponse extends BaseResponse2 {
    private ArrayList<AdasSoftFileBean> data;

    public ArrayList<AdasSoftFileBean> getData() {
        return data;
    }

    public void setData(ArrayList<AdasSoftFileBean> data) {
        this.data = data;
    }
}
