package com.renvenix.diagnosemodule.bean;

/**
 * A button the vehicle software puts on a screen: title, place, whether it is enabled, its kind
 * (btnType, btnAtt), and the count and task id sent back when it is pressed.
 */
public class BasicButtonBean extends BasicBean {

    private boolean APKDefaltButton;
    public void setAPKDefaltButton(boolean APKDefaltButton) {
        this.APKDefaltButton = APKDefaltButton;
    }
    private int btnType;
    public void setBtnType(int btnType) {
        this.btnType = btnType;
    }
    private boolean enable;
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
    private int postion;
    public void setPostion(int postion) {
        this.postion = postion;
    }
    private String title;
    public void setTitle(String title) {
        this.title = title;
    }
    private int btnAtt;
    public int getBtnAtt() {
        return btnAtt;
    }
    private int cnts;
    public int getCnts() {
        return cnts;
    }
    public int getPostion() {
        return postion;
    }
    private int task_id;
    public int getTask_id() {
        return task_id;
    }
    public String getTitle() {
        return title;
    }
    public boolean isAPKDefaltButton() {
        return APKDefaltButton;
    }
    public boolean isEnable() {
        return enable;
    }
    public void setCnts(int cnts) {
        this.cnts = cnts;
    }
    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }
}
