/*
 * Response wrapper whose data field holds the ReportItem list, in addition to what BaseResponse2
 * carries.
 */
package app.workorder3;

import app.inspection.ReportItem;
import app.net2.BaseResponse2;

import java.util.List;

public final class CategoryListData extends BaseResponse2 {
    private List<ReportItem> data;

    public List<ReportItem> getData() {
        return data;
    }

    public void setData(List<ReportItem> data) {
        this.data = data;
    }
}
