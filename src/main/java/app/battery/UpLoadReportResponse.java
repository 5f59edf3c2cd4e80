/*
 * Response wrapper on BaseResponse2 carrying a ReportBackInfo payload; its toString prints only
 * that field.
 */
package app.battery;

import app.net2.BaseResponse2;

public final class UpLoadReportResponse extends BaseResponse2 {
    /**
     * Serialization checks this value per class, so sharing it with ReportDataResponse links
     * nothing.
     */
    private static final long serialVersionUID = 7221454381256065137L;
    private ReportBackInfo data;

    @Override public String toString() {
        return "UpLoadReportResponse{" + "data=" + data + '}';
    }

    public ReportBackInfo getData() {
        return data;
    }

    public void setData(ReportBackInfo data) {
        this.data = data;
    }
}
