/*
 * Describes one flow UI state: an id, a mode, an info string, horizontal and vertical indices, and
 * a list of label items exposed through getFlowLabelData.
 */
package app.adas;

import app.net2.BaseEntity;

import java.util.ArrayList;

public final class FlowLabelBean extends BaseEntity {
    private String ui_id;
    private String ui_mode;
    private String ui_inf;
    private int cur_hindex;
    private int cur_vindex;
    private ArrayList<FlowLabelItem> labelData;

    /**
     * ui_inf starts empty rather than null, and the label list is created here; ui_id and ui_mode
     * stay null, and both indices stay 0, until set.
     */
    public FlowLabelBean() {
        this.ui_inf = "";
        this.labelData = new ArrayList();
    }

    /**
     * Returns the live list, which has no setter, so callers add items through it.
     */
    public ArrayList<FlowLabelItem> getFlowLabelData() {
        return this.labelData;
    }

    public String getUi_inf() {
        return this.ui_inf;
    }

    public int getCur_hindex() {
        return this.cur_hindex;
    }

    public int getCur_vindex() {
        return this.cur_vindex;
    }

    public String getUi_mode() {
        return this.ui_mode;
    }

    public String getUi_id() {
        return this.ui_id;
    }

    public void setUi_mode(String ui_mode) {
        this.ui_mode = ui_mode;
    }

    public void setUi_id(String ui_id) {
        this.ui_id = ui_id;
    }

    public void setUi_inf(String ui_inf) {
        this.ui_inf = ui_inf;
    }

    public void setCur_hindex(int cur_hindex) {
        this.cur_hindex = cur_hindex;
    }

    public void setCur_vindex(int cur_vindex) {
        this.cur_vindex = cur_vindex;
    }
}
