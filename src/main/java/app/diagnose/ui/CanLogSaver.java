/*
 * Saves the frames shown on a CAN send/receive screen as a text file after the user confirms a
 * name in an input dialog. onConfirmInput reads every frame from the fragment's receive adapter.
 * It formats each frame as one line holding the direction, an 8-digit hex CAN id and the hex data
 * bytes, then writes all lines to recordDirPath/<name>.txt through FileUtils. The fragment passed
 * to the constructor supplies both the directory and the frame list.
 */
package app.diagnose.ui;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;

import java.io.File;

import app.dialog.InputDialog;
import app.diagnose.stats.FileUtils;

public final class CanLogSaver extends InputDialog {
    /**
     * Fragment whose recordDirPath and receiveAdapter frames are read when the name is confirmed,
     * not when the dialog is built.
     */
    public final CanReceiveSendFragment holder;

    @Override
    public final void onConfirmInput(String fileName) {
        // The directory is created on demand so the file written below has a parent folder.
        File dirFile = new File(this.holder.recordDirPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        StringBuilder sb = new StringBuilder();
        for (int idx = 0; idx < this.holder.receiveAdapter.frames.size(); idx++) {
            byte[] data;
            String canIdText;
            // Received frames are written with their receive payload and sent frames with their
            // send payload; the same test picks the line prefix further down.
            if (!this.holder.receiveAdapter.frames.get(idx).isReceiveData()) {
                data = this.holder.receiveAdapter.frames.get(idx).getSendData();
            } else {
                data = this.holder.receiveAdapter.frames.get(idx).getReceiveData();
            }
            String canIdStr = Long.toHexString(this.holder.receiveAdapter.frames.get(idx).getCanId()).toUpperCase();
            if (!TextUtils.isEmpty(canIdStr)) {
                // Ids shorter than 8 hex digits are left-padded with zeros, e.g. 0x7E0 gives "7E0"
                // and then "000007E0"; longer ids are kept whole.
                if (canIdStr.length() < 8) {
                    canIdText = "00000000".substring(0, 8 - canIdStr.length()) + canIdStr;
                } else {
                    canIdText = canIdStr;
                }
            } else {
                canIdText = "00000000";
            }
            StringBuilder line = new StringBuilder();
            String prefix;
            if (!this.holder.receiveAdapter.frames.get(idx).isReceiveData()) {
                prefix = "Send: ";
            } else {
                prefix = "Recv: ";
            }
            // With the two spaces here and the space before each byte, a line reads like "Send:
            // 000007E0   02 10 03".
            line.append(prefix).append(canIdText).append("  ");
            for (int i = 0; i < data.length; i++) {
                String strValue = ByteHexHelper.byteToHexString(data[i]);
                // A one-character hex string is padded to two so every byte takes the same width.
                if (strValue.length() == 1) {
                    strValue = "0" + strValue;
                }
                strValue = strValue.toUpperCase();
                line.append(" ").append(strValue);
            }
            line.append("\n");
            sb.append(line.toString());
        }
        StringBuilder path = new StringBuilder();
        path.append(this.holder.recordDirPath).append("/").append(fileName).append(".txt");
        // The toast is shown only when saving succeeds; a failed save reports nothing.
        if (FileUtils.saveToFile(sb.toString(), path.toString())) {
            NToast.longToast(context, this.holder.getString(R.string.can_receive_send_tips_save_path,
                    this.holder.recordDirPath + "/" + fileName));
        }

    }


    public CanLogSaver(CanReceiveSendFragment holder, Context context) {
        super(context);
        this.holder = holder;
    }

    @Override
    public final void onCancelInput(String input) {
    }
}
