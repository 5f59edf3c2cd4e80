/*
 * Carries frame data: frame_num and frame_total_num as text, an integer group order and a list of
 * selected text values. The accessors do no checks and never parse the frame values, so any
 * comparison of them as numbers must happen in the caller.
 */
package obd.report;

import java.util.ArrayList;

import app.net2.BaseEntity;

public final class FrameInfo extends BaseEntity {
    private String frame_num;
    private String frame_total_num;
    private int group_order;
    private ArrayList<String> selectList;

    public String getFrame_num() {
        return this.frame_num;
    }

    public String getFrame_total_num() {
        return this.frame_total_num;
    }

    public int getGroup_order() {
        return this.group_order;
    }

    public ArrayList<String> getSelectList() {
        return this.selectList;
    }

    public void setFrame_num(String frame_num) {
        this.frame_num = frame_num;
    }

    public void setFrame_total_num(String frame_total_num) {
        this.frame_total_num = frame_total_num;
    }

    public void setGroup_order(int group_order) {
        this.group_order = group_order;
    }

    public void setSelectList(ArrayList<String> arrayList) {
        this.selectList = arrayList;
    }
}
