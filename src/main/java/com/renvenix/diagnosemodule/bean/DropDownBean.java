package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * A drop-down list: title, values, and the value chosen at first.
 */
public class DropDownBean extends BasicBean {

    private ArrayList<String> lists = new ArrayList<>();
    public ArrayList<String> getLists() {
        return lists;
    }
    private int selectIndex;
    public int getSelectIndex() {
        return selectIndex;
    }
    private String title;
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
