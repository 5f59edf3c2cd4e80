package com.renvenix.diagnosemodule.bean.SysListTopViewData;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import java.util.ArrayList;

/**
 * A system of the vehicle as shown in the system scan (topology) view: its abbreviation, type,
 * line of the vehicle network, whether it is ticked, and how far its scan has come (scanStatus,
 * one of the STATUS_ values).
 */
public class BasicSysListTopSystemInfoBean extends BasicSystemStatusBean {

    /** Not scanned yet. */
    public static final int STATUS_NOT_SCAN = 0;
    /** Scanned, no fault. */
    public static final int STATUS_FINISH_NORMAL = 1;
    /** Scanned, with faults. */
    public static final int STATUS_FINISH_ABNORMAL = 2;
    /** Not fitted to this vehicle. */
    public static final int STATUS_NOT_EQUIP = 3;
    /** Scanned without reading fault codes. */
    public static final int STATUS_SCANNED_NO_CHECK_DTC = 4;


    private String abbrSystem;
    public void setAbbrSystem(String abbrSystem) {
        this.abbrSystem = abbrSystem;
    }
    private int sysTypeSort;
    public void setSysTypeSort(int sysTypeSort) {
        this.sysTypeSort = sysTypeSort;
    }
    public int getSysTypeSort() {
        return sysTypeSort;
    }
    private boolean bChoice;
    public void setbChoice(boolean bChoice) {
        this.bChoice = bChoice;
    }
    public String getAbbrSystem() {
        return abbrSystem;
    }
    private int colorType;
    public int getColorType() {
        return colorType;
    }
    private int scanStatus;
    public int getScanStatus() {
        return scanStatus;
    }
    private String systemType;
    public String getSystemType() {
        return systemType;
    }
    private String topLineName;
    public String getTopLineName() {
        return topLineName;
    }
    private boolean ADASSytem;
    public boolean isADASSytem() {
        return ADASSytem;
    }
    private boolean scanning;
    public boolean isScanning() {
        return scanning;
    }
    public boolean isbChoice() {
        return bChoice;
    }
    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }
}
