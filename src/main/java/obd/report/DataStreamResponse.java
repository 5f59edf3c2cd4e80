/*
 * Extends ClearCodeRecord with a list of data stream beans, which stays null until
 * setDataStreamList is called.
 */
package obd.report;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.List;

public final class DataStreamResponse extends ClearCodeRecord {
    private List<BasicDataStreamBean> dataStreamList;

    public List<BasicDataStreamBean> getDataStreamList() {
        return dataStreamList;
    }

    public void setDataStreamList(List<BasicDataStreamBean> dataStreamList) {
        this.dataStreamList = dataStreamList;
    }
}
