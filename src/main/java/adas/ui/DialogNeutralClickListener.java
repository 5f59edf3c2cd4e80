/*
 * Passes a dialog button click to DialogData's button listener, together with the DialogButton
 * captured at construction, and then logs the click for Sensors Data analytics.
 */
package adas.ui;

import android.content.DialogInterface;

import com.belvorix.adas.bean.DialogData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dialogs.Dialog2;

public final class DialogNeutralClickListener implements DialogInterface.OnClickListener {

    public final DialogData dialogData;
    /**
     * The captured button lets the one listener in DialogData tell this button apart from the
     * others on the same dialog.
     */
    public final Dialog2.DialogButton item;

    public DialogNeutralClickListener(DialogData dialogData, Dialog2.DialogButton item) {
        this.dialogData = dialogData;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogData dialogData = this.dialogData;
        Dialog2.DialogButton item = this.item;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogData, "$dialogData");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$it");
        Dialog2.DialogButtonListener onButtonListener = dialogData.getOnButtonListener();
        if (onButtonListener != null) {
            // The listener sees the dialog through a DialogActionBridge, as the positive one does.
            onButtonListener.onClick(new app.diagnose.ui2.DialogActionBridge(dialog), item);
        }
        // Runs after the listener returns, including when no listener is set. If the listener
        // throws, the click is not tracked.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
