/*
 * Mutable, serializable record of one diagnostic health report. It holds strings for the device
 * serial, VIN, user, token, diagnosis id, type, usage, start flag and content, plus an int upload
 * state and two boolean flags. Every setter stores its argument as given with no checks, so nulls
 * and any int are accepted, and toString prints all twelve fields.
 */
package app.diag;

import java.io.Serializable;

public final class HealthData implements Serializable {
    /**
     * upload_type is meant to hold one of these three states. setUpload_type does not enforce that
     * range, so any other int is stored unchanged.
     */
    public final static int NOT_UPLOAD = 0; //未提交
    public final static int UPLOADING = 1; //正在提交
    public final static int HAS_UPLOADED = 2; //已提交
    public final static int TYPE_EDN = 31;

    private String serial_number;
    private String type; // 诊断类型
    private String start_flag;
    private String content;
    /**
     * A new instance reports NOT_UPLOAD until setUpload_type is called, and both boolean flags
     * start false.
     */
    private int upload_type = NOT_UPLOAD;
    private String vin;
    private String token24;
    private String user_id;
    private String usage;
    private String diag_id;
    private boolean isACDiag = false;//是否诊断空调
    private boolean isNewHomePageLoginSuccessLogic = false;//是否加入了登录专门逻辑

    public String getSerial_number() {
        return serial_number;
    }

    public String getType() {
        return type;
    }

    public String getStart_flag() {
        return start_flag;
    }

    public String getContent() {
        return content;
    }

    public int getUpload_type() {
        return upload_type;
    }

    public String getVin() {
        return vin;
    }

    public String getDiag_id() {
        return diag_id;
    }

    public String getUsage() {
        return usage;
    }

    public void setDiag_id(String diag_id) {
        this.diag_id = diag_id;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public void setStart_flag(String start_flag) {
        this.start_flag = start_flag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUpload_type(int upload_type) {
        this.upload_type = upload_type;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public boolean isACDiag() {
        return isACDiag;
    }

    public void setACDiag(boolean ACDiag) {
        isACDiag = ACDiag;
    }

    public boolean isNewHomePageLoginSuccessLogic() {
        return isNewHomePageLoginSuccessLogic;
    }

    public void setNewHomePageLoginSuccessLogic(boolean newHomePageLoginSuccessLogic) {
        isNewHomePageLoginSuccessLogic = newHomePageLoginSuccessLogic;
    }

    public String getToken24() {
        return token24;
    }

    public void setToken24(String token24) {
        this.token24 = token24;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Fields appear in declaration order. String fields are wrapped in single quotes, so a null
     * one prints as 'null'. The int and the booleans are printed bare, for example upload_type=2.
     */
    @Override
    public String toString() {
        return "HealthData{" +
                "serial_number='" + serial_number + '\'' +
                ", type='" + type + '\'' +
                ", start_flag='" + start_flag + '\'' +
                ", content='" + content + '\'' +
                ", upload_type=" + upload_type +
                ", vin='" + vin + '\'' +
                ", token24='" + token24 + '\'' +
                ", user_id='" + user_id + '\'' +
                ", usage='" + usage + '\'' +
                ", diag_id='" + diag_id + '\'' +
                ", isACDiag=" + isACDiag +
                ", isNewHomePageLoginSuccessLogic=" + isNewHomePageLoginSuccessLogic +
                '}';
    }
}
