package model.gwm;

/**
 * Adds one VehicleModelInfo payload, named configInfo, to the inherited success flag, return code
 * and message.
 */
public final class VehicleConfigResponse extends BaseResponse {
    private VehicleModelInfo configInfo;

    public VehicleModelInfo getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(VehicleModelInfo configInfo) {
        this.configInfo = configInfo;
    }
}
