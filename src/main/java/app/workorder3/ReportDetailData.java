/*
 * Response wrapper whose data field holds InOutStatistics; OrderListHandler parses order list
 * responses into this type.
 */
package app.workorder3;

import app.inspection.InOutStatistics;
import app.net2.BaseResponse2;

public final class ReportDetailData extends BaseResponse2 {
    private InOutStatistics data;

    public InOutStatistics getData() {
        return data;
    }

    public void setData(InOutStatistics data) {
        this.data = data;
    }
}
