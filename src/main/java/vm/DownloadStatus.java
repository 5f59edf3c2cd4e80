/*
 * Serializable record of one download, keyed by userid, deviceid and fileid strings, with a long
 * monitortime and two int flags, downflag and md5checkflag. Every accessor just reads or writes
 * its field, so no flag value is checked here.
 */
package vm;

import java.io.Serializable;

public final class DownloadStatus implements Serializable {

    private String userid;

    private String deviceid;
    private String fileid;
    private long monitortime;
    /**
     * Both int flags start at 0 when unset, which cannot be told apart from an explicit 0 set by a
     * caller.
     */
    private int downflag;
    private int md5checkflag;

    public String getDeviceid() {
        return deviceid;
    }

    public int getDownflag() {
        return downflag;
    }

    public String getFileid() {
        return fileid;
    }

    public int getMd5checkflag() {
        return md5checkflag;
    }

    public long getMonitortime() {
        return monitortime;
    }

    public String getUserid() {
        return userid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDownflag(int downflag) {
        this.downflag = downflag;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public void setMd5checkflag(int md5checkflag) {
        this.md5checkflag = md5checkflag;
    }

    public void setMonitortime(long monitortime) {
        this.monitortime = monitortime;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }


}
