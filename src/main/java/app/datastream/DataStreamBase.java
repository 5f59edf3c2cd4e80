package app.datastream;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Live data of one ECU handed to the pages that follow it. The values list is also the lock the
 * listeners are notified under; a subclass decides when the listeners are told (scheduleRefresh).
 */
public abstract class DataStreamBase {
    /** The current values; listeners are notified while holding it. */
    public final ArrayList<BasicDataStreamBean> lock = new ArrayList<>();
    public final ArrayList<DiagnoseStateListener> listeners = new ArrayList<>();
    public String ecuId = "";
    public int updateType;
    /** While on, the items are pushed to every listener with each refresh. */
    public boolean autoRefresh = true;
    public final List<BasicDataStreamBean> dataStreams;

    public DataStreamBase(List<BasicDataStreamBean> list) {
        this.dataStreams = list;
    }

    /** Tells the listeners about the current values. */
    public abstract void scheduleRefresh();
}
