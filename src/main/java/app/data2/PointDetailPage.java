/*
 * One page of point history: the PointDetail entries plus an int total, which stays 0 until
 * setTotal is called. It is the data payload of PointDetailResponse.
 */
package app.data2;

import app.net2.BaseEntity;

import java.util.List;

public final class PointDetailPage extends BaseEntity {

    private int total;
    private List<PointDetail> list;

    public PointDetailPage() {
    }

    public List<PointDetail> getList() {
        return list;
    }

    public void setList(List<PointDetail> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
