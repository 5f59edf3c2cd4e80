/*
 * File picker over the owner's table directory. Deleting an item removes that file if it exists.
 * Selecting one reads the file as hex text, decodes it to bytes, and parses a list of CAN
 * configurations that replaces the owner's send data list. Parsing walks the buffer with one
 * running offset k, record after record, so each length field decides where the next record
 * starts.
 */
package app.diagnose.ui;

import android.content.Context;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.can.CanConfig;
import app.dialog.FileSelectDialog;
import app.diagnose.stats.FileUtils;
import app.util.StringJoiner;

public final class SendDataFileLoader extends FileSelectDialog {
    public final CanReceiveSendFragment owner;

    public SendDataFileLoader(CanReceiveSendFragment owner, Context context, String s) {
        super(context, s);
        this.owner = owner;
    }

    @Override
    public final void onItemDelete(String item) {
        File file = new File(StringJoiner.join(new StringBuilder(), this.owner.tableDirPath, "", item));
        if (file.exists()) {
            file.delete();
        }

    }

    @Override
    public final void onItemSelected(String item) {
        String hexString = FileUtils.readText(owner.tableDirPath + "/" + item);
        byte[] buffer = ByteHexHelper.hexStringToBytes(hexString);
        ArrayList<CanConfig> receiveList = new ArrayList<>();
        // 2-byte record count, then per record: 4-byte CAN id, 2-byte data length, data, 1-byte count, 2-byte frame
        int size = Integer.valueOf(ByteHexHelper.bytesToHexString(Arrays.copyOfRange(buffer, 0, 2)), 16);

        // Example record at k=2: CAN id in bytes 2..5, data length in 6..7 (say 0x0003), data in
        // 8..10, count in 11, frame in 12..13, so the next record starts at k=14.
        for (int i = 0, k = 2; i < size; ++i) {
            CanConfig canConfig = new CanConfig();
            int j = k + 4;
            canConfig.setCanId(Integer.parseInt(ByteHexHelper.bytesToHexString(Arrays.copyOfRange(buffer, k, j)), 16));
            k = j + 2;
            j = Integer.valueOf(ByteHexHelper.bytesToHexString(Arrays.copyOfRange(buffer, j, k)), 16);
            k += j;
            canConfig.setSendData(Arrays.copyOfRange(buffer, k - j, k));
            canConfig.setCount(Integer.valueOf(ByteHexHelper.byteToHexString(buffer[k]), 16));
            ++k;
            j = k + 2;
            canConfig.setFrame(Integer.valueOf(ByteHexHelper.bytesToHexString(Arrays.copyOfRange(buffer, k, j)), 16));
            receiveList.add(canConfig);
            k = j;
        }

        owner.sendDataContainer.setSendDataList(receiveList);
    }
}
