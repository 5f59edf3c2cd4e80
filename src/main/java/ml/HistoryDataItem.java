package ml;

import com.renvenix.x431pro.maxflight.model.DsBean;

import java.util.List;

/**
 * One black box record of a segmented sync: its frames and its time in seconds.
 */
public class HistoryDataItem {
    public Long time = 0L;
    public List dsBeanList;

    public Long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List getDsBeanList() {
        return dsBeanList;
    }

    public void setDsBeanList(List<List<DsBean>> dsBeanList) {
        this.dsBeanList = dsBeanList;
    }
}
