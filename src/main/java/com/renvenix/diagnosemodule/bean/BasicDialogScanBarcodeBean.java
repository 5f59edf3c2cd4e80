package com.renvenix.diagnosemodule.bean;

/**
 * A dialog asking to scan a bar code: title and text.
 */
public class BasicDialogScanBarcodeBean extends BasicBean {

    private String context;
    public String getContext() {
        return context;
    }
    private String title;
    public String getTitle() {
        return title;
    }
    public void setContext(String context) {
        this.context = context;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
