/*
 * Response type carrying a list of BasicDataStreamBean under arrDS; the list is null until
 * setArrDS runs and is returned by reference.
 */
package obd.report;

import app.net2.BaseResponse2;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.List;

public final class DataStreamResult extends BaseResponse2 {

    private List<BasicDataStreamBean> arrDS;

    public List<BasicDataStreamBean> getArrDS() {
        return arrDS;
    }

    public void setArrDS(List<BasicDataStreamBean> arrDS) {
        this.arrDS = arrDS;
    }

}
