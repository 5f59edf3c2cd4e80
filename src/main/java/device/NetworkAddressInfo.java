/*
 * Holds network address settings as strings and renders them as one line of name='value' pairs.
 */
package device;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.j0_2;
import abbi.io.abbisdk.k0_2;

public final class NetworkAddressInfo {
   public String broadcastAddress;
   public String subNetMaskAddress;
   public String localIPAddress;
   public String networkGatewayAddress;
   public String needConfigVehicleGateway;
   public String vehicleNetworkGatewayAddress;
   public String dnsAddress;

   @Override
   public final String toString() {
      // Each call pairs one field's value and its closing quote with the next field's label.
      StringBuilder builder = b0_2.builderOf("Inet4BroadcastAddress{broadcastAddress='");
      k0_2.appendAll(builder, this.broadcastAddress, '\'', ", subNetMaskAddress='");
      k0_2.appendAll(builder, this.subNetMaskAddress, '\'', ", localIPAddress='");
      k0_2.appendAll(builder, this.localIPAddress, '\'', ", networkGatewayAddress='");
      k0_2.appendAll(builder, this.networkGatewayAddress, '\'', ", needConfigVehicleGateway='");
      k0_2.appendAll(builder, this.needConfigVehicleGateway, '\'', ", vehicleNetworkGatewayAddress='");
      k0_2.appendAll(builder, this.vehicleNetworkGatewayAddress, '\'', ", dnsAddress='");
      return j0_2.appendToString(builder, this.dnsAddress, '\'', '}');
   }

   public NetworkAddressInfo() {
      // Delegates with empty broadcast and subnet values, so every field except the two
      // vehicle-gateway fields starts as an empty string.
      this("", "");

   }

   public NetworkAddressInfo(String broadcastAddress, String subNetMaskAddress) {
      this.broadcastAddress = broadcastAddress;
      this.subNetMaskAddress = subNetMaskAddress;
      // needConfigVehicleGateway and vehicleNetworkGatewayAddress are not set here and stay null
      // until assigned.
      this.localIPAddress = "";
      this.networkGatewayAddress = "";
      this.dnsAddress = "";
   }
}
