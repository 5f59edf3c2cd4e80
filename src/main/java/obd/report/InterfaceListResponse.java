/*
 * Wraps a list of ADASProductBean entries as the data payload of a BaseResponse2. The setter keeps
 * the given list reference.
 */
package obd.report;

import java.util.List;

import app.adas.ADASProductBean;
import app.net2.BaseResponse2;

public final class InterfaceListResponse extends BaseResponse2 {
    private List<ADASProductBean> data;

    public List<ADASProductBean> getData() {
        return this.data;
    }

    public void setData(List<ADASProductBean> list) {
        this.data = list;
    }
}
