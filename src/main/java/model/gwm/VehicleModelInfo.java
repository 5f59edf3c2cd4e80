/*
 * Holds a single string, wholeVehicleModelNum, reached through VehicleConfigResponse.configInfo;
 * it has no checks and stays null until set.
 */
package model.gwm;

import app.net2.BaseEntity;

public final class VehicleModelInfo extends BaseEntity {
    private String wholeVehicleModelNum;

    public String getWholeVehicleModelNum() {
        return wholeVehicleModelNum;
    }

    public void setWholeVehicleModelNum(String wholeVehicleModelNum) {
        this.wholeVehicleModelNum = wholeVehicleModelNum;
    }
}
