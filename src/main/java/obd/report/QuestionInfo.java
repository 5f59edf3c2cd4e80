/*
 * Holds one question: car brand and model, f_id, status, user_name, img_path, created and content
 * strings, an answner_list of AnswerItem and an isCheck flag, all through plain accessors.
 */
package obd.report;

import app.net2.BaseEntity;

import java.util.List;

public final class QuestionInfo extends BaseEntity {

    private String car_brand;
    private String car_model;
    /**
     * Every string here stays null until its setter runs; none is parsed, so created is kept
     * exactly as given.
     */
    private String f_id;
    private String status;
    private String user_name;
    private String img_path;
    private String created;
    private String content;
    /**
     * getAnswner_list returns this same list object, so edits made through it change this entry.
     */
    private List<AnswerItem> answner_list;
    /**
     * Starts false; its accessors are isCheck() and setCheck(), without the is prefix on the
     * setter, and the flag lives only in this object.
     */
    private boolean isCheck;

    public String getCar_brand() {
        return car_brand;
    }

    public String getCar_model() {
        return car_model;
    }

    public List<AnswerItem> getAnswner_list() {
        return answner_list;
    }

    public String getContent() {
        return content;
    }

    public String getCreated() {
        return created;
    }

    public String getF_id() {
        return f_id;
    }

    public String getImg_path() {
        return img_path;
    }

    public String getStatus() {
        return status;
    }

    public String getUser_name() {
        return user_name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setAnswner_list(List<AnswerItem> answner_list) {
        this.answner_list = answner_list;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setF_id(String f_id) {
        this.f_id = f_id;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
