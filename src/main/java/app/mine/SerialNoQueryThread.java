/*
 * Background thread that finds the connected device's serial number and stores it in
 * FileSendFragment.serialNo. In WiFi mode it sends a built command through UpdateQuery and reads
 * the serial from the reply. Otherwise it asks BinDownloader over the AppCleaner client socket.
 * The thread then reports back on the fragment's handler: onSerialNoQueried runs when a serial was
 * found, and message 6 is sent when the serial is empty.
 */
package app.mine;

import android.text.TextUtils;
import android.view.View;

import java.util.Arrays;

import abbi.io.abbisdk.b0_2;
import app.device2.AppCleaner;
import app.device2.UpdateQuery;
import download.BinDownloader;
import connection.ClientSocket;
import app.util5.NetworkUtils;
import logutil.ByteLogHelper;
import device.DeviceUtils;
import device.SocketLog;
import settings.AppSettings;

public final class SerialNoQueryThread extends Thread {
    public final FileSendFragment fragment;

    public SerialNoQueryThread(FileSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The link configuration chooses between the datagram query path and the socket query
        // path.
        if (fragment.linkConfig.wifiMode) {
            int linkMode = AppCleaner.getInstance().linkMode;
            int port = UpdateQuery.port;
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("k", "start querySerialNo()");
            }
            byte[] requestBuffer = AppSettings.getInstance().buildCommand(new byte[]{44, 42}, null);
            if (SocketLog.verboseEnabled) {
                ByteLogHelper.logBytes(requestBuffer, b0_2.builderOf("DatagramSocket.send  requestBuffer="), "k");
            }
            // The reply may be null, so the length check below guards against both null and short
            // replies.
            byte[] response = UpdateQuery.sendAndReceive(5, 5000, requestBuffer);
            String serialNo;
            // reply carries a 2-byte header before the serial number
            if (response != null && response.length >= 14) {
                // Everything after the first two bytes becomes the serial string, so a 14-byte
                // reply yields 12 characters.
                serialNo = new String(Arrays.copyOfRange(response, 2, response.length));
                if (SocketLog.verboseEnabled) {
                    SocketLog.logDebug("k", String.format("querySerialNo  serialNo=%s ", serialNo));
                }
            } else {
                // A short or missing reply leaves the serial empty, which sends the handler
                // message 6 below.
                serialNo = "";
            }
            fragment.serialNo = serialNo;
        } else {
            final ClientSocket manager = AppCleaner.getInstance().clientSocket;
            String serialNoString = fragment.serialNo;
            View view = NetworkUtils.sharedView;
            boolean matched = DeviceUtils.matchesSerialNo(manager.getContext(), serialNoString);
            String[] ss = null;
            // When the stored serial matches, the query runs without a lock. Otherwise it runs
            // while holding the BinDownloader class monitor, so unmatched queries on different
            // threads happen one at a time.
            if (matched) {
                try { ss = BinDownloader.querySerialInfo(manager, true); } catch (Exception e) { e.printStackTrace(); }
            } else {
                try { synchronized (BinDownloader.class) { ss = BinDownloader.querySerialInfo(manager, false); } } catch (Exception e) { e.printStackTrace(); }
            }
            // Only a result with at least five elements is accepted, and its second element is the
            // serial. A failed query leaves ss null, so the serial becomes empty.
            fragment.serialNo = ss != null && ss.length >= 5 ? ss[1] : "";
        }
        if (SocketLog.verboseEnabled) {
            SocketLog.logDebug("FirmwareFixFragment", b0_2.builderOf("LINK_MODE_USB || LINK_MODE_COM serialNo =").append(fragment.serialNo).toString());
        }
        if (!TextUtils.isEmpty(fragment.serialNo)) {
            // The callback is posted to the fragment's handler rather than called on this thread.
            fragment.handler.post(new Runnable() {
                @Override
                public void run() {
                    String tag = FileSendFragment.TAG;
                    fragment.onSerialNoQueried();
                }
            });
        } else {
            fragment.handler.sendEmptyMessage(6);
        }
    }
}
