/*
 * Validates the send-message form of a CanAnalyzerDditMessageView and, when every field passes,
 * appends one CanMessageItem to the view's send table. The checks run in a fixed order: table
 * capacity, CAN id, send count, send frame, then data. The first failure shows a toast and ends
 * the click without adding a row. The channel config chosen by channelSelectBox sets the allowed
 * data length and the frame type, and that same config object is stored on the item. The items
 * list filled here is the one SaveTableListener serialises and DeleteSelectedListener prunes.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.click.CanChannelConfig;
import app.click.CanMessageItem;

public final class AddToTableListener implements View.OnClickListener {
    public final CanAnalyzerDditMessageView view;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // Within this listener a row is added only after this test, one per click, so a table
        // holding 20 rows cannot grow here and the user is told it is full.
        if (this.view.sendTableAdapter.items.size() == 20) {
            NToast.shortToast(this.view.context, R.string.can_analyzer_edit_message_full);
        } else {
            CanMessageItem canMessageItem = new CanMessageItem();
            CanAnalyzerDditMessageView messageView = this.view;
            // The id is accepted only when the field shows no error and is not empty. It is
            // upper-cased so the stored hex text is uniform.
            if (messageView.sendIdText.getError() == null && !TextUtils.isEmpty(messageView.sendIdText.getText())) {
                String canId = messageView.sendIdText.getText().toString().toUpperCase();
                // left-pad the CAN id with zeros to 8 hex digits
                if (canId.length() < 8) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Example: "7e0" becomes "7E0", so 8 - 3 = 5 zeros are taken, giving
                    // "000007E0". An id of 8 or more characters is kept as typed.
                    stringBuilder.append("00000000".substring(0, 8 - canId.length()));
                    stringBuilder.append(canId);
                    canId = stringBuilder.toString().toUpperCase();
                }
                // Send count and send frame get the same test as the id: a set error or empty text
                // stops here with a toast for that field.
                if (this.view.countText.getError() != null || TextUtils.isEmpty(this.view.countText.getText())) {
                    NToast.shortToast(this.view.context, R.string.can_receive_send_tips_check_send_times);
                } else if (this.view.frameText.getError() != null || TextUtils.isEmpty(this.view.frameText.getText())) {
                    NToast.shortToast(this.view.context, R.string.can_receive_send_tips_check_send_frame);
                } else {
                    // z records whether the data field passed. The error case and the empty case
                    // each show their own toast and leave z false.
                    boolean z = false;
                    CanAnalyzerDditMessageView dataView = this.view;
                    if (dataView.dataText.getError() != null) {
                        NToast.shortToast(dataView.context, R.string.can_analyzer_send_data_error);
                    } else {
                        if (TextUtils.isEmpty(dataView.dataText.getText())) {
                            NToast.shortToast(dataView.context, R.string.can_analyzer_send_data_null);
                        } else {
                            z = true;
                        }
                    }
                    if (z) {
                        // Spaces are stripped before any length check, so "11 22 33" becomes
                        // "112233": six digits, three bytes.
                        String hx = this.view.dataText.getText().toString().replaceAll(" ", "").toUpperCase();
                        if (hx.length() % 2 != 0) {
                            // Runs only for an odd digit count. The result of d0_2.concat replaces hx
                            // before the length checks below.
                            hx = abbi.io.abbisdk.d0_2.concat("0", hx);
                        }
                        CanAnalyzerDditMessageView channelView = this.view;
                        CanChannelConfig channelConfig;
                        // The unchecked box selects the first channel's settings and the checked
                        // box the second. The same test later sets item.channel to 0 or 1.
                        if (!channelView.channelSelectBox.isChecked()) {
                            channelConfig = channelView.chiSettingParams;
                        } else {
                            channelConfig = channelView.chiiSettingParams;
                        }
                        boolean lengthValid;
                        // For canType 2 the digit count must be exactly twice one of the first 15
                        // entries of canFdDataLengths. Any other canType allows up to 16 hex
                        // digits (8 bytes). Example: "112233" has 6 digits, not above 16, so it
                        // passes on a non-FD channel.
                        if (channelConfig.canType == 2) {
                            // the byte count must be one of the allowed CAN FD data lengths
                            lengthValid = false;
                            for (int index = 0; index < 15; index++) {
                                if (hx.length() == CommandState.canFdDataLengths[index] * 2) {
                                    lengthValid = true;
                                    break;
                                }
                            }
                        } else if (hx.length() <= 16) {
                            lengthValid = true;
                        } else {
                            lengthValid = false;
                        }
                        if (lengthValid) {
                            CanAnalyzerDditMessageView itemView = this.view;
                            canMessageItem.canId = canId;
                            canMessageItem.channel = itemView.channelSelectBox.isChecked() ? 1 : 0;
                            // Integer.parseInt throws on text that is not a decimal integer, so
                            // these two fields must hold plain numbers once the earlier error and
                            // empty checks pass.
                            canMessageItem.sendCount = Integer.parseInt(itemView.countText.getText().toString());
                            canMessageItem.sendFrame = Integer.parseInt(this.view.frameText.getText().toString());
                            CanAnalyzerDditMessageView typeView = this.view;
                            Context context = typeView.context;
                            // ids above 0x7FF need the extended (29-bit) format
                            int idType = !TextUtils.isEmpty(canId) && Long.parseLong(canId, 16) > Long.parseLong("7FF", 16) ? 2 : 1;
                            int frameType = 0;
                            // Outer case 1 leads to frame types 1 to 4 and outer case 2 to 5 to 8.
                            // The inner switch on the mapped canType picks one within that range.
                            // A value that maps to no case leaves frameType at 0.
                            switch (CommandState.ModeIndexMap.indexes[d.a_2.ordinalOf(idType)]) {
                                case 1:
                                    switch (CommandState.ModeIndexMap.indexes[d.a_2.ordinalOf(channelConfig.canType)]) {
                                        case 1:
                                            frameType = 1;
                                            break;
                                        case 2:
                                            // In this case the baud rate text and the data baud
                                            // rate text are compared ignoring case: equal texts
                                            // give 3, different texts give 4. The second branch
                                            // does the same with 7 and 8.
                                            frameType = CommandState.getBaudRateText(channelConfig.baudRate, context).equalsIgnoreCase(CommandState.getDataBaudRateText(channelConfig.dataBaudRate, context)) ? 3 : 4;
                                            break;
                                        case 3:
                                            frameType = 2;
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                case 2:
                                    switch (CommandState.ModeIndexMap.indexes[d.a_2.ordinalOf(channelConfig.canType)]) {
                                        case 1:
                                            frameType = 5;
                                            break;
                                        case 2:
                                            frameType = CommandState.getBaudRateText(channelConfig.baudRate, context).equalsIgnoreCase(CommandState.getDataBaudRateText(channelConfig.dataBaudRate, context)) ? 7 : 8;
                                            break;
                                        case 3:
                                            frameType = 6;
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            canMessageItem.frameType = frameType;
                            canMessageItem.data = hx;
                            // The byte count comes from the digit count, so 6 digits give 3.
                            // SaveTableListener writes this as one byte and copies that many data
                            // bytes.
                            canMessageItem.dataLength = hx.length() / 2;
                            canMessageItem.channelConfig = channelConfig;
                            // Add first and notify second, so the table redraws with the new row.
                            this.view.sendTableAdapter.items.add(canMessageItem);
                            this.view.sendTableAdapter.notifyDataSetChanged();
                        } else {
                            NToast.shortToast(this.view.context, R.string.can_receive_send_tips_check_send_data_length);
                        }
                    }
                }
            } else {
                NToast.shortToast(messageView.context, R.string.can_receive_send_tips_check_can_id);
            }
        }
        // Click tracking runs on every path, including the ones that only show a toast.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public AddToTableListener(CanAnalyzerDditMessageView canAnalyzerDditMessageView) {
        this.view = canAnalyzerDditMessageView;
    }
}
