/*
 * Holds a scan result on top of BaseResponse2: diagnostic records, the list of scanned systems and
 * a full-scan flag, each exposed through a plain getter and setter.
 */
package app.diag;

import app.net2.BaseResponse2;

import java.util.List;

public final class ScanReport extends BaseResponse2 {
    private List<DiagRecord> data;
    private List<SystemItem> system_list;
    /**
     * An int rather than a boolean, and it stays 0 unless setIs_full_scan stores another value.
     * Both lists stay null until they are set.
     */
    private int is_full_scan = 0;

    public List<DiagRecord> getData() {
        return data;
    }

    public int getIs_full_scan() {
        return is_full_scan;
    }

    public List<SystemItem> getSystem_list() {
        return system_list;
    }

    public void setData(List<DiagRecord> data) {
        this.data = data;
    }

    public void setIs_full_scan(int is_full_scan) {
        this.is_full_scan = is_full_scan;
    }

    public void setSystem_list(List<SystemItem> system_list) {
        this.system_list = system_list;
    }
}
