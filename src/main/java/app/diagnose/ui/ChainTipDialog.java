/*
 * Message dialog used for chain software that is not downloaded; its second button keeps
 * MessageDialog's base behaviour.
 */
package app.diagnose.ui;

import android.content.Context;
import android.view.View;

import app.dialog.MessageDialog;

public final class ChainTipDialog extends MessageDialog {

    public ChainTipDialog(Context context) {
        super(context);
    }

    @Override
    public final void onSecondClick(View v) {
        super.onSecondClick(v);
    }
}
