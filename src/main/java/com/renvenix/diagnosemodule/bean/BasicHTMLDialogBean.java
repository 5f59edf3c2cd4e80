package com.renvenix.diagnosemodule.bean;

import java.util.ArrayList;

/**
 * A dialog showing HTML: title, the page address or content parts, and which buttons it has.
 */
public class BasicHTMLDialogBean extends BasicBean {

    private ArrayList<String> arrayListContext = new ArrayList<>();
    public ArrayList<String> getArrayListContext() {
        return arrayListContext;
    }
    private int btnType;
    public int getBtnType() {
        return btnType;
    }
    private String strTitle;
    public String getStrTitle() {
        return strTitle;
    }
    public void setBtnType(int btnType) {
        this.btnType = btnType;
    }
}
