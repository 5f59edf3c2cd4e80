/*
 * Response wrapper that adds a data field carrying the work-order list and its total.
 */
package app.workorder2;

import app.net2.BaseResponse2;

public final class F6WorkOrderResult extends BaseResponse2 {

    private F6WorkOrderListData data;

    public F6WorkOrderListData getData() {
        return data;
    }

    public void setData(F6WorkOrderListData data) {
        this.data = data;
    }
}
