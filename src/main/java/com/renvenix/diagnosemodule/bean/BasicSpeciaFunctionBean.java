package com.renvenix.diagnosemodule.bean;

/**
 * A cell of a special function table: title, its width share (scale as text, intScale as number)
 * and whether its row is ticked.
 */
public class BasicSpeciaFunctionBean extends BasicBean {

    private boolean check;
    public void setCheck(boolean check) {
        this.check = check;
    }
    private int intScale;
    public int getIntScale() {
        return intScale;
    }
    private String scale;
    public String getScale() {
        return scale;
    }
    private String title;
    public String getTitle() {
        return title;
    }
    public boolean isCheck() {
        return check;
    }
    public void setScale(String scale) {
        this.scale = scale;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
