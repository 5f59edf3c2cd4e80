package app.adas;

import app.net2.BaseEntity;

/**
 * One step of an ADAS calibration flow as the diagnosis software sends it: its index, its text,
 * whether it can be chosen (vert_en, or hori_state for the horizontal tabs) and whether it is the
 * current one (status 1).
 */
public class FlowLabelItem extends BaseEntity {
    private int vert_index;
    private String vert_txt;
    private int vert_en;
    private int status;

    public int getVert_index() {
        return vert_index;
    }

    public void setVert_index(int vert_index) {
        this.vert_index = vert_index;
    }

    public String getVert_txt() {
        return vert_txt;
    }

    public void setVert_txt(String vert_txt) {
        this.vert_txt = vert_txt;
    }

    public int getVert_en() {
        return vert_en;
    }

    public void setVert_en(int vert_en) {
        this.vert_en = vert_en;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
