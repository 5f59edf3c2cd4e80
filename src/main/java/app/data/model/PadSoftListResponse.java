/*
 * Wraps a list of SoftInfo records on top of BaseResponse2.
 */
package app.data.model;

import app.net2.BaseResponse2;

import java.util.List;

public final class PadSoftListResponse extends BaseResponse2 {
    /**
     * Pins the serialized class version; changing it stops earlier serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = -428283825531817592L;
    private List<SoftInfo> x431PadSoftList;

    public List<SoftInfo> getX431PadSoftList() {
        return this.x431PadSoftList;
    }

    public void setX431PadSoftList(List<SoftInfo> x431PadSoftList) {
        this.x431PadSoftList = x431PadSoftList;
    }
}
