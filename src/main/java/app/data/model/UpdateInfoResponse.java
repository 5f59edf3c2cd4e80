/*
 * Wraps the list of SoftUpdateInfo records for one reply on top of BaseResponse2; the list is null
 * until setUpdateInfos runs.
 */
package app.data.model;

import app.net2.BaseResponse2;

import java.util.List;

public final class UpdateInfoResponse extends BaseResponse2 {
    private List<SoftUpdateInfo> updateInfos;

    public List<SoftUpdateInfo> getUpdateInfos() {
        return this.updateInfos;
    }

    public void setUpdateInfos(List<SoftUpdateInfo> updateInfos) {
        this.updateInfos = updateInfos;
    }
}
