/*
 * Response wrapper whose data field holds the InspectionItemBean list; getVehicleInspectionItems
 * parses its responses into this type.
 */
package app.workorder3;

import app.inspection.InspectionItemBean;
import app.net2.BaseResponse2;

import java.util.List;

public final class CheckItemListData extends BaseResponse2 {
    private List<InspectionItemBean> data;

    public List<InspectionItemBean> getData() {
        return data;
    }

    public void setData(List<InspectionItemBean> data) {
        this.data = data;
    }
}
