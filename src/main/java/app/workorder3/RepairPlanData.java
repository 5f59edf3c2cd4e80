/*
 * Response wrapper whose data field holds a single StoreInfo, in addition to what BaseResponse2
 * carries.
 */
package app.workorder3;

import app.inspection.StoreInfo;
import app.net2.BaseResponse2;

public final class RepairPlanData extends BaseResponse2 {
    private StoreInfo data;

    public StoreInfo getData() {
        return data;
    }

    public void setData(StoreInfo data) {
        this.data = data;
    }
}
