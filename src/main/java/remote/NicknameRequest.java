package remote;

import app.net2.BaseEntity;

/**
 * The profile fields a user changes (UserAccountApi.setBaseInfo / setUserFace): a field left
 * null (sex -1) is not sent.
 */
public class NicknameRequest extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private String nickname;
    private int sex = -1;
    private String signature;
    private String tag;
    private String company;
    private String address;
    private String contact;
    private String qq;
    private String weixin;
    private String vcode;
    private String email;
    private String mobile;
    private String pic;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getTag() {
        return tag;
    }

    public String getCompany() {
        return company;
    }

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getQq() {
        return qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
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

    public String getPic() {
        return pic;
    }
}
