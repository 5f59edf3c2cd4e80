package app.adas;

import app.net2.BaseEntity;

import java.util.ArrayList;

/**
 * Holds a flow's id, an integer attribute, a title and a list of label items.
 */
public final class FlowVertBean extends BaseEntity {
    private String ui_id;
    private int vert_attr;
    private String strFLOWTitle;//流程标题
    /**
     * Created with the object and never replaced; getFlowLabelData returns this live list for
     * callers to fill.
     */
    private ArrayList<FlowLabelItem> vertData = new ArrayList();

    public ArrayList<FlowLabelItem> getFlowLabelData() {
        return vertData;
    }

    public String getStrFLOWTitle() {
        return strFLOWTitle;
    }

    public String getUi_id() {
        return ui_id;
    }

    public int getVert_attr() {
        return vert_attr;
    }

    public void setUi_id(String uiId) {
        this.ui_id = uiId;
    }

    public void setStrFLOWTitle(String strFLOWTitle) {
        this.strFLOWTitle = strFLOWTitle;
    }

    public void setVert_attr(int i) {
        this.vert_attr = i;
    }
}
