package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * An input window: its title, the choices, the longest input, the grouping of the characters shown
 * (splitLength, dislodge) and its style.
 */
public class BasicInputDataBean extends BasicBean {

    private ArrayList<String> arrStrChoice = new ArrayList<>();
    public ArrayList<String> getArrStrChoice() {
        return arrStrChoice;
    }
    private int ctrLength;
    public int getCtrLength() {
        return ctrLength;
    }
    private String dislodge;
    public String getDislodge() {
        return dislodge;
    }
    private int splitLength;
    public int getSplitLength() {
        return splitLength;
    }
    private int style;
    public int getStyle() {
        return style;
    }
    private String title;
    public String getTitle() {
        return title;
    }
    public void setStyle(int style) {
        this.style = style;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
