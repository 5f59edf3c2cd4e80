/*
 * Response wrapper whose data field holds a list of MaintenanceItemBean entries, in addition to
 * what BaseResponse2 carries.
 */
package app.workorder3;

import app.inspection.MaintenanceItemBean;
import app.net2.BaseResponse2;

import java.util.List;

public final class OptionListData extends BaseResponse2 {

    private List<MaintenanceItemBean> data;

    public List<MaintenanceItemBean> getData() {
        return data;
    }

    public void setData(List<MaintenanceItemBean> data) {
        this.data = data;
    }
}
