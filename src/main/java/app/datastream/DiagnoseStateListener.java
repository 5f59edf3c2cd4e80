package app.datastream;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page that follows the live data of the running diagnosis: it gets the current items when it
 * registers with DiagnoseManager, and then every new set of values.
 */
public interface DiagnoseStateListener {
    /** The positions of the live-data items the diagnosis now reports. */
    void onListUpdate(List<Integer> resultLiveDataStreams);

    /** The live-data items (type, items, their info) and the stream mode. */
    void onDataStreamUpdate(String type, ArrayList<BasicDataStreamBean> items, ArrayList<BasicDataStreamBean> info, int mode);

    /** New values of the items of one ECU. */
    void updateValues(String ecuId, ArrayList<BasicDataStreamBean> values, int updateType, Object extra);

    /** The items a refresher pushes while auto refresh is on. */
    void pushDataStreams(List<BasicDataStreamBean> dataStreams);
}
