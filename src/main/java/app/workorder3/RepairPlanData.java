package app.workorder3;

import app.inspection.StoreInfo;
import app.diag.BaseResponse;

/**
 * Response wrapper whose data field carries a single StoreInfo object.
 */
public final class RepairPlanData extends BaseResponse {
    private StoreInfo data;

    public StoreInfo getData() {
        return data;
    }

    public void setData(StoreInfo data) {
        this.data = data;
    }
}
