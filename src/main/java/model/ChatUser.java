package model;

import java.io.Serializable;

/**
 * A user of the chat: a friend from the friend list (kept in the friend table) or a customer
 * service contact. The fields carry the names of the friend service's JSON.
 */
public class ChatUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    private String user_id;
    private String user_name;
    private String nick_name;
    /** The name this user gave the friend; shown instead of the nickname when set. */
    private String rename;
    private String face_url;
    private String signature;
    private String sex;
    /** "1" for a customer service account. */
    private String is_customer_service;
    /** The first letter the friend list is grouped and sorted under. */
    private String sort_letter;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getRename() {
        return rename;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIs_customer_service() {
        return is_customer_service;
    }

    public void setIs_customer_service(String is_customer_service) {
        this.is_customer_service = is_customer_service;
    }

    public String getSort_letter() {
        return sort_letter;
    }

    public void setSort_letter(String sort_letter) {
        this.sort_letter = sort_letter;
    }

    /** The name to show: the rename, else the nickname, else the user name. */
    public String getShowName() {
        if (rename != null && !rename.isEmpty()) {
            return rename;
        }
        if (nick_name != null && !nick_name.isEmpty()) {
            return nick_name;
        }
        return user_name;
    }
}
