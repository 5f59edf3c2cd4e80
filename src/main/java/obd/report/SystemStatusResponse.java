/*
 * Extends ClearCodeRecord with a list of system status beans, which stays null until
 * setSystemStateList runs.
 */
package obd.report;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;

import java.util.List;

public final class SystemStatusResponse extends ClearCodeRecord {
    private List<BasicSystemStatusBean> systemStateList;

    public List<BasicSystemStatusBean> getSystemStateList() {
        return systemStateList;
    }

    public void setSystemStateList(List<BasicSystemStatusBean> systemStateList) {
        this.systemStateList = systemStateList;
    }
}
