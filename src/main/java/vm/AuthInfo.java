/*
 * Serializable holder for four strings, token, vehicletype, userid and sysname, each set and read
 * through a plain setter and getter. Nothing is checked or derived, so a field stays null until
 * its setter runs.
 */
package vm;

import java.io.Serializable;

public final class AuthInfo implements Serializable {

    private String token;
    private String vehicletype;
    private String userid;
    private String sysname;

    public String getSysname() {
        return sysname;
    }

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setSysname(String sysname) {
        this.sysname = sysname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }


}
