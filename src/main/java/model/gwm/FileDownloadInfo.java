/*
 * Bean of six string fields: carType, fileID, msg, token, version and vin. Each starts null and is
 * read and written only through its getter and setter, with no checks on the values.
 */
package model.gwm;

import app.net2.BaseEntity;

public final class FileDownloadInfo extends BaseEntity {
    private String carType;
    private String fileID;
    private String msg;
    private String token;
    private String version;
    private String vin;

    public String getCarType() {
        return this.carType;
    }

    public String getFileID() {
        return this.fileID;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getToken() {
        return this.token;
    }

    public String getVersion() {
        return this.version;
    }

    public String getVin() {
        return this.vin;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
