/*
 * Response wrapper built on BaseResponse2 whose data field carries the ReportListBody.
 */
package app.diag;

import app.net2.BaseResponse2;

public final class ReportListResponse extends BaseResponse2 {
    private ReportListBody data;

    public ReportListBody getData() {
        return this.data;
    }

    public void setData(ReportListBody data) {
        this.data = data;
    }
}
