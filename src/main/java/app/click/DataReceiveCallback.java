package app.click;

import android.os.Message;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

/**
 * Receiver of the frames the connector sends while the CAN analyser runs (set as
 * AppCleaner.canDataListener): each frame goes to the sender's handler as hex text (message 5)
 * while the sender runs.
 */
public final class DataReceiveCallback {
    public final DiagnoseCommandSender sender;

    public DataReceiveCallback(DiagnoseCommandSender sender) {
        this.sender = sender;
    }

    public void onDataReceived(byte[] data, int length) {
        if (!sender.running || data == null) {
            return;
        }
        byte[] frame = data;
        if (length < data.length) {
            frame = new byte[length];
            System.arraycopy(data, 0, frame, 0, length);
        }
        Message message = sender.handler.obtainMessage(5, ByteHexHelper.bytesToHexString(frame).toUpperCase());
        sender.handler.sendMessage(message);
    }
}
