/*
 * Holds a list of work orders plus a total count, which is kept as a String rather than a number.
 */
package app.workorder2;

import java.util.List;

import app.net2.BaseEntity;

public final class F6WorkOrderListData extends BaseEntity {

    private List<F6WorkOrderInfo> order_info_list;
    private String                total;

    public List<F6WorkOrderInfo> getOrder_info_list() {
        return order_info_list;
    }

    public void setOrder_info_list(List<F6WorkOrderInfo> order_info_list) {
        this.order_info_list = order_info_list;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
