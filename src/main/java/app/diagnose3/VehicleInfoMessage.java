/*
 * Socket message that carries one EP_VehicleInfo payload beside the shared SocketBaseMessage
 * fields. Its toString shows only that payload, under the SocketSendVehicleInfo label that
 * FaultCodeMessage also uses.
 */
package app.diagnose3;

import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_VehicleInfo;

public final class VehicleInfoMessage extends SocketBaseMessage {

    private EP_VehicleInfo vehicleInfo;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(
                "SocketSendVehicleInfo{");
        sb.append("vehicleInfo=").append(vehicleInfo);
        sb.append('}');
        return sb.toString();
    }

    public EP_VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(EP_VehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }
}
