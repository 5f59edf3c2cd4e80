/*
 * Click listener for one button of a DeviceDialogFragment. On a click it passes a DialogDismisser
 * for the fragment and this button's type to the DialogData's button listener, then reports the
 * click to SensorsDataAutoTrackHelper.
 */
package adas.ui2;

import android.view.View;

import dialogs.Dialog2;

import com.belvorix.adas.bean.DialogData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonClickListener2 implements View.OnClickListener {
    public final Dialog2.DialogButton buttonType;
    public final DeviceDialogFragment dialogFragment;

    public DialogButtonClickListener2(DeviceDialogFragment dialogFragment, Dialog2.DialogButton buttonType) {
        this.dialogFragment = dialogFragment;
        this.buttonType = buttonType;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DeviceDialogFragment this_clickListener = this.dialogFragment;
        Dialog2.DialogButton this_apply = this.buttonType;
        DeviceDialogFragment.Companion companion = DeviceDialogFragment.companion;
        Intrinsics.checkNotNullParameter(this_clickListener, "this$0");
        Intrinsics.checkNotNullParameter(this_apply, "$it");
        // dialogData is read at click time, not at construction, so the data present at the click
        // is used; an unset field throws before the click is tracked.
        DialogData dialogData = this_clickListener.dialogData;
        if (dialogData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogData");
            throw null;
        }
        Dialog2.DialogButtonListener onButtonListener = dialogData.getOnButtonListener();
        // Without a button listener the click is only tracked; nothing in this listener itself
        // dismisses the dialog.
        if (onButtonListener != null) {
            onButtonListener.onClick(new DialogDismisser(this_clickListener), this_apply);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
