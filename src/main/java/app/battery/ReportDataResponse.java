/*
 * Response wrapper on BaseResponse2 whose data field holds one ReportData payload through a plain
 * getter and setter.
 */
package app.battery;

import app.net2.BaseResponse2;
import obd.report.ReportData;

public final class ReportDataResponse extends BaseResponse2 {
    private static final long serialVersionUID = 7221454381256065137L;
    private ReportData data;

    public ReportData getData() {
        return data;
    }

    public void setData(ReportData data) {
        this.data = data;
    }
}
