/*
 * Serializable report of one diagnostic check on a vehicle system: identity strings for the
 * vehicle, part, software, hardware and device, plus trouble-code snapshots taken before and after
 * the check as counts and lists of DtcItem. Every field is public and also has a plain getter and
 * setter, so callers may use either route and both reach the same storage. No method checks or
 * derives anything; counts, lists and times are kept exactly as set.
 */
package vm;

import java.io.Serializable;
import java.util.List;

public final class DtcCheckReport implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized reports readable across recompiles while the field
     * layout stays compatible; change it only when old serialized forms must be rejected.
     */
    private static final long serialVersionUID = -3731270921723402279L;

    /**
     * Public fields: a direct write here bypasses the setters, which changes nothing only because
     * each setter is a plain assignment with no side effects.
     */
    public String vehicletype;
    public String vin;
    public String partnum;
    public String softnum;
    public String hardnum;
    public String sysname;
    public String softver_sys;
    public String hardver_sys;
    public String softver_oem;
    public String hardver_oem;
    public String vendorcode;
    public String androidid;
    /**
     * The before and after check times are separate longs from starttime and endtime below; no
     * code relates or orders them, and unset values read as 0.
     */
    public long beforechecktime;
    public long afterchecktime;
    /**
     * Each count is stored apart from its list, so it need not equal the list size; a caller that
     * changes one must update the other itself.
     */
    public int beforeDTCcount;
    public int afterDTCcount;
    /**
     * Lists hold DtcItem entries and stay null until set; the setters store the caller's list
     * reference itself, so later edits to that list show up in the report.
     */
    public List<DtcItem> beforeDTClist;
    public List<DtcItem> afterDTClist;
    public String result;
    public long totalmileage;
    public String prodate;
    public String deviceid;
    public String fileid;
    /**
     * starttime and endtime are plain longs with no check that endtime is not before starttime.
     */
    public long starttime;
    public long endtime;

    public int getAfterDTCcount() {
        return afterDTCcount;
    }

    /**
     * Returns the stored list itself, possibly null, not a copy.
     */
    public List<DtcItem> getAfterDTClist() {
        return afterDTClist;
    }

    public long getAfterchecktime() {
        return afterchecktime;
    }

    public String getAndroidid() {
        return androidid;
    }

    public int getBeforeDTCcount() {
        return beforeDTCcount;
    }

    public List<DtcItem> getBeforeDTClist() {
        return beforeDTClist;
    }

    public long getBeforechecktime() {
        return beforechecktime;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public long getEndtime() {
        return endtime;
    }

    public String getFileid() {
        return fileid;
    }

    public String getHardnum() {
        return hardnum;
    }

    public String getHardver_oem() {
        return hardver_oem;
    }

    public String getHardver_sys() {
        return hardver_sys;
    }

    public String getPartnum() {
        return partnum;
    }

    public String getProdate() {
        return prodate;
    }

    public String getResult() {
        return result;
    }

    public String getSoftnum() {
        return softnum;
    }

    public String getSoftver_oem() {
        return softver_oem;
    }

    public String getSoftver_sys() {
        return softver_sys;
    }

    public long getStarttime() {
        return starttime;
    }

    public String getSysname() {
        return sysname;
    }

    public long getTotalmileage() {
        return totalmileage;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public String getVendorcode() {
        return vendorcode;
    }

    public String getVin() {
        return vin;
    }

    public void setAfterDTCcount(int afterDTCcount) {
        this.afterDTCcount = afterDTCcount;
    }

    public void setAfterDTClist(List<DtcItem> afterDTClist) {
        this.afterDTClist = afterDTClist;
    }

    public void setAfterchecktime(long afterchecktime) {
        this.afterchecktime = afterchecktime;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setBeforeDTCcount(int beforeDTCcount) {
        this.beforeDTCcount = beforeDTCcount;
    }

    public void setBeforeDTClist(List<DtcItem> beforeDTClist) {
        this.beforeDTClist = beforeDTClist;
    }

    public void setBeforechecktime(long beforechecktime) {
        this.beforechecktime = beforechecktime;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public void setHardnum(String hardnum) {
        this.hardnum = hardnum;
    }

    public void setHardver_oem(String hardver_oem) {
        this.hardver_oem = hardver_oem;
    }

    public void setHardver_sys(String hardver_sys) {
        this.hardver_sys = hardver_sys;
    }

    public void setPartnum(String partnum) {
        this.partnum = partnum;
    }

    public void setProdate(String prodate) {
        this.prodate = prodate;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSoftnum(String softnum) {
        this.softnum = softnum;
    }

    public void setSoftver_oem(String softver_oem) {
        this.softver_oem = softver_oem;
    }

    public void setSoftver_sys(String softver_sys) {
        this.softver_sys = softver_sys;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public void setSysname(String sysname) {
        this.sysname = sysname;
    }

    public void setTotalmileage(long totalmileage) {
        this.totalmileage = totalmileage;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    public void setVendorcode(String vendorcode) {
        this.vendorcode = vendorcode;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }



}
