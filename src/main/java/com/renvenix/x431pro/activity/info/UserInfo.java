/*
 * Serializable holder for a serial number, password, start and end time strings and two flags. The
 * strings are public and mutable, while the flags are fixed by the constructor.
 */
package com.renvenix.x431pro.activity.info;

import java.io.Serializable;

public final class UserInfo implements Serializable {
    public String sn;
    public String password;
    public String beginTime;
    public String endTime;
    private final boolean is8848;
    private final boolean is8848OFFICIAL;

    @Override
    public String toString() {
        // Produces text such as CyUserInfo{sn='A1', password='p', beginTime='b', endTime='e',
        // is8848=true}; a null string prints as null inside the quotes.
        return "CyUserInfo{" +
                "sn='" + sn + '\'' +
                ", password='" + password + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", is8848=" + is8848 +
                '}';
    }

    public boolean isIs8848() {
        return is8848;
    }

    public boolean isIs8848OFFICIAL() {
        return is8848OFFICIAL;
    }

    public UserInfo(String sn, String password, String beginTime, String endTime, boolean is8848, boolean is8848OFFICIAL) {
        this.sn = sn;
        this.password = password;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.is8848 = is8848;
        this.is8848OFFICIAL = is8848OFFICIAL;
    }

    public String getSn() {
        return sn;
    }

}
