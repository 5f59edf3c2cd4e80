/*
 * Answers a tip dialog about the send-table row at index. Depending on the action, it adds that
 * row to selectedMessages or skips it, then resumes CanAnalyzerDditMessageView.collectSendItems
 * from the following row.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.content.Context;

import app.click.CanMessageItem;
import app.dialog.TipDialog;

import java.util.List;

public final class ConfirmSaveDialog extends TipDialog {
    public final CanAnalyzerDditMessageView messageView;
    public final List<CanMessageItem> selectedMessages;
    public final int index;

    @Override // app.dialog.TipDialog
    public final void onTipAction(int action, boolean isChecked) {
        // The check box state is copied first, so it survives actions 1 and 3, while action 2
        // clears it again. Action 1 keeps the row and continues, action 3 skips the row and
        // continues, and action 2 does not continue collecting.
        this.messageView.ignoreIdTypeError = isChecked;
        if (action == 2) {
            this.messageView.ignoreIdTypeError = false;
        } else if (action == 1) {
            this.selectedMessages.add(this.messageView.sendTableAdapter.items.get(this.index));
            this.messageView.collectSendItems(this.selectedMessages, this.index + 1);
        } else if (action == 3) {
            this.messageView.collectSendItems(this.selectedMessages, this.index + 1);
        }
    }

    public ConfirmSaveDialog(CanAnalyzerDditMessageView canAnalyzerDditMessageView, Context context, String title, String message, String tip, List<CanMessageItem> list, int index) {
        super(context, title, message, false);
        this.messageView = canAnalyzerDditMessageView;
        this.selectedMessages = list;
        this.index = index;
        this.tipText.setText(tip);
    }
}
