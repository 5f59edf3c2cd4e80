/*
 * Packs the owner panel's selected IDs into one byte buffer and sends it under the command "84".
 * The header is a fixed 1, the ID count in one byte, and the total ID data length in two
 * big-endian bytes. Each ID is then written in the panel's charset and followed by a zero byte.
 */
package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import app.util.CharsetUtils;

/**
 * 发送点击监听
 */
public final class SendClickListener implements View.OnClickListener {

    public final ProductFilterPanel owner;

    public SendClickListener(ProductFilterPanel owner) {this.owner = owner;}

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        // Refreshes the selection first, so items holds the current choice.
        owner.updateSelection();
        final ArrayList<String> selectedIds = owner.items;
        int count = selectedIds.size();
        final String charsetName = CharsetUtils.getCharsetName(owner.charset);
        int totalIdBytesLength = 0;
        // Sums each ID's encoded length plus one for its zero terminator; an encoding error still
        // counts one byte for that terminator.
        for (int i = 0; i < count; i++) {
            try {
                totalIdBytesLength += selectedIds.get(i).getBytes(charsetName).length;
                totalIdBytesLength += 1;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                totalIdBytesLength++;
            }
        }
        // Example: IDs "AB" and "C" in a one-byte charset give length 5 and the buffer 1, 2, 0, 5,
        // 'A', 'B', 0, 'C', 0.
        byte[] sendBuffer = new byte[4 + totalIdBytesLength];
        //固定1
        sendBuffer[0] = (byte) 1;
        //选中的ID个数
        sendBuffer[1] = (byte) (0xFF & count);
        //数据长度（含各结束符）
        sendBuffer[2] = (byte) ((totalIdBytesLength >> 8) & 0xFF);
        sendBuffer[3] = (byte) (totalIdBytesLength & 0xFF);
        //填入选中的ID
        int offset = 4;
        int dataLen = 0;
        for (int i = 0; i < count; i++) {
            try {
                dataLen = 0;
                // A null or unencodable ID writes only its zero terminator, matching the one byte
                // reserved for it in the length pass.
                if (selectedIds.get(i) != null) {
                    byte[] idBytes = selectedIds.get(i).getBytes(charsetName);
                    dataLen = idBytes.length;
                    System.arraycopy(idBytes, 0, sendBuffer, offset, dataLen);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            sendBuffer[offset + dataLen] = 0x0;
            offset += dataLen + 1;
        }
        owner.sender.send("84", sendBuffer);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
