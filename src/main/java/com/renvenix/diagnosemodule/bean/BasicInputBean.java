package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * One field of an input dialog: title, prefix or hint, how it is entered (inputType "0" text,
 * "1" choice), the choices, the value picked, whether it may be edited, and its place.
 */
public class BasicInputBean extends BasicBean {

    private String selectValue;
    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
    }
    private boolean canEdit;
    public boolean getCanEdit() {
        return canEdit;
    }
    private ArrayList<String> choiceData = new ArrayList<>();
    public ArrayList<String> getChoiceData() {
        return choiceData;
    }
    private String inputType;
    public String getInputType() {
        return inputType;
    }
    private int position;
    public int getPosition() {
        return position;
    }
    private String prefix;
    public String getPrefix() {
        return prefix;
    }
    public String getSelectValue() {
        return selectValue;
    }
    private String title;
    public String getTitle() {
        return title;
    }
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }
    public void setInputType(String inputType) {
        this.inputType = inputType;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
