/*
 * Builds and sends the set-parameter command for one CAN channel on a background thread. It uses
 * the same framing, shared CommandState fields and sequence counter as ConnectThread. Only the
 * channel number and the terminal-resistor choice change the command; every other segment is
 * fixed.
 */
package app.click;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.q0_2;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CommandState;
import app.device2.AppCleaner;
import device.DeviceUtils;
import app.util5.LaunchLogger;

public final class SetParamThread extends Thread {
   public final CanChannelConfig params;

   public SetParamThread(CanChannelConfig params) {
      this.params = params;
   }

   @Override
   public final void run() {
      super.run();
      CanChannelConfig config = this.params;
      CommandState.seqHex = ByteHexHelper.intToHexBytes(String.valueOf(CommandState.sequence));
      CommandState.extra = "4009";
      String protocolHex = ByteHexHelper.intToHexBytes(String.valueOf(config.channel));
      String bitsHex;
      // A terminal resistor value of 1 ends this segment in 1. Any other value, including 0, ends
      // it in 0.
      if(config.terminalResistor == 1) {
         bitsHex = "009100000001";
      } else {
         bitsHex = "009100000000";
      }

      String segments = q0_2.concat("05", bitsHex, "003F00000000004000000001", "012D000186A0");
      CommandState.body = q0_2.concat("06", protocolHex, "03", segments);
      // The length and verify value read the CommandState fields set just above, so body must be
      // assigned first.
      CommandState.packedLength = ByteHexHelper.packLength(CommandState.seqHex + CommandState.extra + CommandState.body);
      CommandState.verify = ByteHexHelper.packVerify("F0", "F8", CommandState.packedLength, CommandState.seqHex, CommandState.extra, CommandState.body);
      String command = b0_2.builderOf("55AAF0F8").append(CommandState.packedLength).append(CommandState.seqHex).append(CommandState.extra).append(CommandState.body).append(CommandState.verify).toString();
      LaunchLogger.logInfo("getSetParamCommand=" + command);
      byte[] commandBytes = ByteHexHelper.hexStringToBytes(command);
      // The sequence number wraps around after 255
      if(++CommandState.sequence > 255) {
         CommandState.sequence = 0;
      }

      DeviceUtils.sendBytes(commandBytes, AppCleaner.getInstance().channel, 1000);
   }
}
