package model.gwm;

import java.util.ArrayList;

/**
 * Extends GwmBasePzzResponse, not BaseResponse, and carries the PzzConfigInfo entries as an
 * ArrayList that stays null until set.
 */
public final class PzzConfigListResponse extends GwmBasePzzResponse {
    private ArrayList<PzzConfigInfo> pzzconfigInfo;

    public ArrayList<PzzConfigInfo> getPzzconfigInfo() {
        return pzzconfigInfo;
    }

    public void setPzzconfigInfo(ArrayList<PzzConfigInfo> pzzconfigInfo) {
        this.pzzconfigInfo = pzzconfigInfo;
    }
}
