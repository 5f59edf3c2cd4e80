package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

import com.renvenix.diagnosemodule.bean.BasicBean;
import java.util.ArrayList;
import java.util.List;

/**
 * In-use performance ratios of an emission check: the OBD and ignition counters and one entry per
 * monitor.
 */
public class EP_IUPRData extends BasicBean {

    private String obd_Count = "";
    private String fireCount = "";
    private ArrayList<EP_IUPR> listIUPR = new ArrayList<>();

    public String getObd_Count() {
        return obd_Count;
    }

    public void setObd_Count(String obd_Count) {
        this.obd_Count = obd_Count;
    }

    public String getFireCount() {
        return fireCount;
    }

    public void setFireCount(String fireCount) {
        this.fireCount = fireCount;
    }

    public ArrayList<EP_IUPR> getListIUPR() {
        return listIUPR;
    }

    /** One monitor: its abbreviation and name, how often it completed and how often its conditions were met, and the ratio. */
    public static class EP_IUPR extends BasicBean {
        private String abbreviation = "";
        private String title = "";
        private int count;
        private int successCount;
        private String iuprRate = "";

        public String getAbbreviation() {
            return abbreviation;
        }

        public void setAbbreviation(String abbreviation) {
            this.abbreviation = abbreviation;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getSuccessCount() {
            return successCount;
        }

        public String getIuprRate() {
            return iuprRate;
        }
    }
}
