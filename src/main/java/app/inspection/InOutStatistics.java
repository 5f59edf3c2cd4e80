/*
 * Network entity for entry and exit statistics. It carries a total, today's entry and exit counts,
 * and a list of work orders, read and written through plain accessors.
 */
package app.inspection;

import app.net2.BaseEntity;

import java.util.List;

public final class InOutStatistics extends BaseEntity {
    /**
     * The counts are kept as strings as received, so callers must parse them before doing
     * arithmetic.
     */
    private String total;
    private String today_entry_count;
    private String today_out_count;
    private List<WorkOrderList> list;

    public List<WorkOrderList> getList() {
        return list;
    }

    public void setList(List<WorkOrderList> list) {
        this.list = list;
    }

    public String getToday_entry_count() {
        return today_entry_count;
    }

    public void setToday_entry_count(String today_entry_count) {
        this.today_entry_count = today_entry_count;
    }

    public String getToday_out_count() {
        return today_out_count;
    }

    public void setToday_out_count(String today_out_count) {
        this.today_out_count = today_out_count;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
