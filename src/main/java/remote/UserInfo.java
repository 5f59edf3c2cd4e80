package remote;

import app.net2.BaseEntity;

/**
 * A user account: the signed-in user (kept in the preferences as JSON) or one of its
 * sub-accounts (from the sub-account list, with its id, names and end time).
 */
public class UserInfo extends BaseEntity {
    private String user_id;
    private String user_name;
    private String nick_name;
    private String email;
    private String mobile;
    private String password;
    private String email_verified;
    private String phone_number_verified;
    private String id;
    private String mainName;
    private String subName;
    private String subCc;
    private long endTime;
    private int type;
    private boolean valid;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEmail_verified(String email_verified) {
        this.email_verified = email_verified;
    }

    public void setPhone_number_verified(String phone_number_verified) {
        this.phone_number_verified = phone_number_verified;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public String getSubName() {
        return subName;
    }

    public String getSubCc() {
        return subCc;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

}
