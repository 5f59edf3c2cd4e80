/*
 * Collects the results of one OBD check: VIN, CVN, plate and other strings, pass and fault flags,
 * a list of connection error items and a list of readiness items. The constructor fills both lists
 * from string resources, so GDApplication.appContext must be set before any instance is made.
 * setConnError and setReady then flip entries by name and leave unmatched ones alone; initReadList
 * can later swap in the second readiness set, which setReady then matches against.
 */
package obd.report;

import app.net2.BaseEntity;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * OBD检测信息
 */
public final class ObdTestInfo extends BaseEntity {
    /**
     * Starts true, as does testOk; faultResult, faultLightState and hasUnReadyItem start false.
     */
    private boolean connState = true;                               //设备和OBD通信状态
    private String calId, vinCode, cvn, plate, unit, mileage;                                   //校准ID, VIN, CVN, 车牌号
    private boolean faultResult, testOk = true;                            //故障检测结果
    private List<ConnErrorItem> connErrors;
    private boolean faultLightState;                                     //故障指示灯状态
    /**
     * Set only through its setter; setReady does not update it, so callers keep it in step with
     * readyItems.
     */
    private boolean hasUnReadyItem;                                 //是否有未就绪项
    private List<ReadyItem> readyItems;


    /**
     * Replaces any existing list with three fresh entries, so active flags set earlier are lost.
     * Names come from localized resources, so setConnError must be passed the same localized text
     * to match.
     */
    public void initConnErrList() {
        connErrors = new ArrayList<>();
        connErrors.add(new ConnErrorItem(GDApplication.appContext.getString(R.string.not_found_connector)));   //连接器未找到
        connErrors.add(new ConnErrorItem(GDApplication.appContext.getString(R.string.connector_damage)));   //连接器损坏
        connErrors.add(new ConnErrorItem(GDApplication.appContext.getString(R.string.connector_not_communicate)));  //连接器与车辆不通信
    }

    /**
     * Type 0 builds four entries with localized names; any other value builds five with fixed
     * names. Each call discards the previous list and its ready flags.
     */
    public void initReadList(int type) {
        if (type == 0) {
            readyItems = new ArrayList<>();
            readyItems.add(new ReadyItem("Cata", GDApplication.appContext.getString(R.string.catalytic_converter)));    //三元转化器
            readyItems.add(new ReadyItem("O2s", GDApplication.appContext.getString(R.string.oxygen_sensor)));   //氧传感器
            readyItems.add(new ReadyItem("Ho2s", GDApplication.appContext.getString(R.string.oxygen_sensor_heater)));   //氧传感器加热器
            readyItems.add(new ReadyItem("Egr_vvt", GDApplication.appContext.getString(R.string.egr_or_vvt)));    //废气再循环EGR或可变正时VVT
        } else {
            readyItems = new ArrayList<>();
            readyItems.add(new ReadyItem("Nox", "SCR"));
            readyItems.add(new ReadyItem("Pm", "POC"));
            readyItems.add(new ReadyItem("Nmhc", "DOC"));          // DOC催化剂
            // Shares the abbreviation Pm with the POC entry, so setReady(true, "Pm") marks both,
            // while setReady(true, "DPF") marks only this one.
            readyItems.add(new ReadyItem("Pm", "DPF"));       // 颗粒捕集器
            readyItems.add(new ReadyItem("Egr_vvt", "EGR"));        // 废气再循环
        }
    }

    /**
     * hasUnReadyItem is left out; a null string prints as 'null' and lists print through their own
     * toString.
     */
    @Override
    public String toString() {
        return new StringBuilder().append("ObdTestInfo{")
                .append("vinCode='").append(vinCode).append('\'')
                .append(", plate='").append(plate).append('\'')
                .append(", calId='").append(calId).append('\'')
                .append(", cvn='").append(cvn).append('\'')
                .append(", faultResult=").append(faultResult)
                .append(", connState=").append(connState)
                .append(", connErrors=").append(connErrors)
                .append(", faultLightState=").append(faultLightState)
                .append(", readyItems=").append(readyItems)
                .append(", mileage=").append(mileage)
                .append(", unit='").append(unit).append('\'')
                .append(", testOk=").append(testOk)
                .append('}')
                .toString();
    }

    public String getCalId() {
        return calId;
    }

    public List<ConnErrorItem> getConnErrors() {
        return connErrors;
    }

    public String getCvn() {
        return cvn;
    }

    public String getMileage() {
        return mileage;
    }

    public String getPlate() {
        return plate;
    }

    public List<ReadyItem> getReadyItems() {
        return readyItems;
    }

    public String getUnit() {
        return unit;
    }

    public String getVinCode() {
        return vinCode;
    }

    public boolean isConnState() {
        return connState;
    }

    public boolean isFaultLightState() {
        return faultLightState;
    }

    public boolean isFaultResult() {
        return faultResult;
    }

    public boolean isHasUnReadyItem() {
        return hasUnReadyItem;
    }

    public boolean isTestOk() {
        return testOk;
    }

    public void setCalId(String calId) {
        this.calId = calId;
    }

    /**
     * Returns without change when either list is null or empty. For each entry, names are tried in
     * order and the first equal one sets it, so a name listed twice has no added effect. Passing
     * the not_found_connector text with active true marks only the first entry; a null element in
     * errName throws NullPointerException once compared.
     */
    public void setConnError(boolean active, String... errName) {
        if (connErrors == null || connErrors.isEmpty() || errName == null || errName.length == 0) {
            return;
        }
        for (int i = 0; i < connErrors.size(); i++) {
            for (int j = 0; j < errName.length; j++) {
                if (errName[j].equals(connErrors.get(i).getName())) {
                    connErrors.get(i).setActive(active);
                    break;
                }
            }
        }
    }

    public void setConnErrors(List<ConnErrorItem> connErrors) {
        this.connErrors = connErrors;
    }

    public void setConnState(boolean connState) {
        this.connState = connState;
    }

    public void setCvn(String cvn) {
        this.cvn = cvn;
    }

    public void setFaultLightState(boolean faultLightState) {
        this.faultLightState = faultLightState;
    }

    public void setFaultResult(boolean faultResult) {
        this.faultResult = faultResult;
    }

    public void setHasUnReadyItem(boolean hasUnReadyItem) {
        this.hasUnReadyItem = hasUnReadyItem;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    /**
     * Works like setConnError, but an entry matches on either its abbreviation or its name. With
     * the type 0 list, both "O2s" and the localized oxygen sensor text mark the second entry;
     * names matching nothing are ignored.
     */
    public void setReady(boolean ready, String... names) {
        if (readyItems == null || readyItems.isEmpty() || names == null || names.length == 0) {
            return;
        }
        for (ReadyItem readyItem : readyItems) {
            for (String name : names) {
                if (name.equals(readyItem.getAbbreviation()) || name.equals(readyItem.getName())) {
                    readyItem.setReady(ready);
                    break;
                }
            }
        }
    }

    /**
     * Replaces the list outright; setReady then matches against whatever entries it holds.
     */
    public void setReadyItems(List<ReadyItem> readyItems) {
        this.readyItems = readyItems;
    }

    public void setTestOk(boolean testOk) {
        this.testOk = testOk;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    /**
     * Each new instance starts with the four type 0 readiness entries and three connection errors,
     * all read from string resources.
     */
    public ObdTestInfo() {
        initReadList(0);
        initConnErrList();
    }
}
