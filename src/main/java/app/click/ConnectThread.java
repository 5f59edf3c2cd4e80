/*
 * Builds and sends the connect command for one CAN channel on a background thread. The body is
 * built from the channel number, a pin pair, the baud hex, an acquisition flag and, for CAN type
 * 2, a data bit-rate field. It is then framed with the "55AAF0F8" header, a packed length, the
 * sequence, the "4009" field and a verify value. Every step writes shared static fields of
 * CommandState, which SetParamThread also writes, so those fields hold whichever command was built
 * last.
 */
package app.click;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.j0_2;
import abbi.io.abbisdk.m0_2;
import abbi.io.abbisdk.q0_2;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CommandState;
import app.device2.AppCleaner;
import device.DeviceUtils;
import logging.Logger2;
import resources.ArrayFactory;
import app.util5.LaunchLogger;

public final class ConnectThread extends Thread {
   public final CanChannelConfig params;

   public ConnectThread(CanChannelConfig params) {
      this.params = params;
   }

   @Override
   public final void run() {
      super.run();
      CanChannelConfig config = this.params;
      CommandState.seqHex = ByteHexHelper.intToHexBytes(String.valueOf(CommandState.sequence));
      CommandState.extra = "4009";
      String protocolHex = ByteHexHelper.intToHexBytes(String.valueOf(config.channel));
      String pins;
      // Channel 0 uses a fixed pin pair, chosen by whether the CAN type is 3. Every other channel
      // encodes the configured high pin followed by the low pin.
      if(config.channel == 0) {
         if(config.canType == 3) {
            pins = "0101";
         } else {
            pins = "060E";
         }
      } else {
         pins = CommandState.pinHex(config.hPin);
         pins = pins + CommandState.pinHex(config.lPin);
      }

      String baudText = config.baudRateHex;
      Logger2.log("JDX", q0_2.concat("getConnectCommand baudRate=", baudText, "---pin=", pins));
      // Bit rate of the selected setting as a 32-bit hex value
      String rateHex;
      if(config.canType == 2) {
         // dataBaudRate is mapped to a case index through ArrayFactory.indexOf and ModeIndexMap.
         // An index with no case leaves the field empty, so the body then ends right after the
         // flag byte.
         switch(CommandState.ModeIndexMap.indexes[ArrayFactory.indexOf(config.dataBaudRate)]) {
         case 1:
            rateHex = "007A1200";
            break;
         case 2:
            rateHex = "004C4B40";
            break;
         case 3:
            rateHex = "003D0900";
            break;
         case 4:
            rateHex = "001E8480";
            break;
         case 5:
            rateHex = "000F4240";
            break;
         case 6:
            rateHex = "000C3500";
            break;
         case 7:
            rateHex = "0007A120";
            break;
         case 8:
            rateHex = "0003D090";
            break;
         case 9:
            rateHex = "0001E848";
            break;
         case 10:
            rateHex = "000186A0";
            break;
         case 11:
            rateHex = "00017700";
            break;
         case 12:
            rateHex = "0000F424";
            break;
         case 13:
            rateHex = "0000C350";
            break;
         case 14:
            rateHex = "000061A8";
            break;
         default:
            rateHex = "";
         }
      } else {
         rateHex = "";
      }

      String flagHex;
      // Acquisition mode 2 sends the flag 04. Every other mode sends 00.
      if(config.acquisitionMode == 2) {
         flagHex = "04";
      } else {
         flagHex = "00";
      }

      StringBuilder segments = j0_2.builderOf("01", protocolHex, "03", pins, baudText);
      CommandState.body = m0_2.appendToString(segments, flagHex, rateHex);
      // The length and the verify value are both computed from fields already stored in
      // CommandState, so body must be assigned before these two lines run.
      CommandState.packedLength = ByteHexHelper.packLength(CommandState.seqHex + CommandState.extra + CommandState.body);
      CommandState.verify = ByteHexHelper.packVerify("F0", "F8", CommandState.packedLength, CommandState.seqHex, CommandState.extra, CommandState.body);
      String command = b0_2.builderOf("55AAF0F8").append(CommandState.packedLength).append(CommandState.seqHex).append(CommandState.extra).append(CommandState.body).append(CommandState.verify).toString();
      LaunchLogger.logInfo("getConnectCommand=" + command);
      byte[] commandBytes = ByteHexHelper.hexStringToBytes(command);
      // The sequence number wraps around after 255
      if(++CommandState.sequence > 255) {
         CommandState.sequence = 0;
      }

      DeviceUtils.sendBytes(commandBytes, AppCleaner.getInstance().channel, 1000);
   }
}
