package com.renvenix.diagnosemodule.bean;

/**
 * One pin of the connector pin selection: its number, line kind, paired pin, message and whether it can be chosen.
 */
public class BasicPinData extends BasicBean {

    private String lineType;
    public String getLineType() {
        return lineType;
    }
    private String pairSn;
    public String getPairSn() {
        return pairSn;
    }
    private String showMessage;
    public String getShowMessage() {
        return showMessage;
    }
    private int snPin;
    public int getSnPin() {
        return snPin;
    }
    private boolean enable;
    public boolean isEnable() {
        return enable;
    }
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
