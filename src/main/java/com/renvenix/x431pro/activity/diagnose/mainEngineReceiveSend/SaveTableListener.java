/*
 * Serialises the send table into one byte array, turns it into a hex string and offers it through
 * a SaveFileDialog with a prefilled name. Rows are written in table order using the lengths stored
 * on each CanMessageItem. The buffer size computed in the first loop must therefore match exactly
 * what the second loop writes.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.click.CanMessageItem;
import app.click.SaveFileDialog;
import app.date.DateFormatter;

import java.util.List;

public final class SaveTableListener implements View.OnClickListener {
    public final CanAnalyzerDditMessageView view;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // An empty table shows a tip and opens no dialog.
        if (this.view.sendTableAdapter.items.size() == 0) {
            NToast.shortToast(this.view.context, R.string.can_receive_send_tips_add_first);
        } else {
            CanAnalyzerDditMessageView messageView = this.view;
            List<CanMessageItem> messageItems = messageView.sendTableAdapter.items;
            // one count byte, then per message: id(4) channel type length data times frame(2)
            int totalSize = 1;
            // Example: two rows with 3 and 8 data bytes give 1 + 13 + 18 = 32 bytes.
            for (int i = 0; i < messageItems.size(); i++) {
                totalSize += messageItems.get(i).dataLength + 10;
            }
            byte[] tmpBytes = new byte[totalSize];
            // The row count goes in a single leading byte.
            tmpBytes[0] = ByteHexHelper.intToHexByte(messageItems.size());
            int pos = 1;
            for (int i2 = 0; i2 < messageItems.size(); i2++) {
                // Exactly 4 bytes are copied, which matches the 8-digit ids AddToTableListener
                // builds by left-padding.
                System.arraycopy(ByteHexHelper.hexStringToBytes(messageItems.get(i2).canId), 0, tmpBytes, pos, 4);
                int pos2 = pos + 4;
                tmpBytes[pos2] = ByteHexHelper.intToHexByte(messageItems.get(i2).channel);
                int pos3 = pos2 + 1;
                tmpBytes[pos3] = ByteHexHelper.intToHexByte(messageItems.get(i2).frameType);
                int pos4 = pos3 + 1;
                tmpBytes[pos4] = ByteHexHelper.intToHexByte(messageItems.get(i2).dataLength);
                int pos5 = pos4 + 1;
                // dataLength bytes are copied, matching the hx.length() / 2 stored when the row
                // was added.
                System.arraycopy(ByteHexHelper.hexStringToBytes(messageItems.get(i2).data), 0, tmpBytes, pos5, messageItems.get(i2).dataLength);
                int pos6 = pos5 + messageItems.get(i2).dataLength;
                // sendCount takes one byte and sendFrame two, which completes the 10 fixed bytes
                // of each row.
                tmpBytes[pos6] = ByteHexHelper.intToHexByte(messageItems.get(i2).sendCount);
                int pos7 = pos6 + 1;
                System.arraycopy(ByteHexHelper.intToTwoHexBytes(messageItems.get(i2).sendFrame), 0, tmpBytes, pos7, 2);
                pos = pos7 + 2;
            }
            final SaveFileDialog dialog = new SaveFileDialog(messageView, messageView.context, ByteHexHelper.bytesToHexString(tmpBytes));
            dialog.setTitleText(messageView.context.getString(R.string.can_receive_send_sava_table_title));
            // The name field is prefilled from SaveList_ and the current time in
            // yyyy-MM-dd-HH-mm-ss form, then fully selected so typing replaces it.
            dialog.inputField.setText(abbi.io.abbisdk.b0_2.builderOf("SaveList_").append(DateFormatter.formatNow("yyyy-MM-dd-HH-mm-ss")).toString());
            dialog.inputField.selectAll();
            dialog.showConfirmDialog(messageView.context, messageView.context.getString(R.string.can_receive_send_tips_input_file_name), "", true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public SaveTableListener(CanAnalyzerDditMessageView canAnalyzerDditMessageView) {
        this.view = canAnalyzerDditMessageView;
    }
}
