/*
 * Click listener for one button of an OpenTipsDialogFragment. It passes the press to the button
 * listener held in the fragment's DialogData, with a DialogDismisser the listener can use to close
 * the dialog, and then records the click for analytics.
 */
package adas.ui2;

import android.view.View;

import com.belvorix.adas.bean.DialogData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dialogs.Dialog2;
import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonClickListener3 implements View.OnClickListener {
    public final OpenTipsDialogFragment dialogFragment;
    public final Dialog2.DialogButton button;

    public DialogButtonClickListener3(final OpenTipsDialogFragment dialogFragment, final Dialog2.DialogButton button) {
        super();
        this.dialogFragment = dialogFragment;
        this.button = button;
    }

    @Override
    public final void onClick(final View view) {
        final OpenTipsDialogFragment dialogFragment = this.dialogFragment;
        final Dialog2.DialogButton button = this.button;
        Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
        Intrinsics.checkNotNullParameter(button, "$it");
        // dialogData must be assigned before any click; if it is null the call throws
        // UninitializedPropertyAccessException naming "dialogData", and the click is not tracked.
        final DialogData dialogData = dialogFragment.dialogData;
        if (dialogData != null) {
            final Dialog2.DialogButtonListener onButtonListener = dialogData.getOnButtonListener();
            if (onButtonListener != null) {
                // The listener gets the pressed enum constant, not the view, so one listener can
                // handle all three buttons.
                onButtonListener.onClick(new DialogDismisser(dialogFragment), button);
            }
            // Tracking runs whether or not a button listener was set, as long as dialogData
            // exists.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dialogData");
        throw null;
    }
}
