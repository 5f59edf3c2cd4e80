package model;

import java.util.List;

import app.net2.BaseResponse2;

/** A technician's remote-diagnosis orders (diagnose_service.get_list_by_tech). */
public class RemoteOrderListResponse extends BaseResponse2 {
    private List<RemoteOrderInfo> data;

    public List<RemoteOrderInfo> getData() {
        return data;
    }

    public void setData(List<RemoteOrderInfo> data) {
        this.data = data;
    }
}
