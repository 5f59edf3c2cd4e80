package adas.ui2;

import dialogs.Dialog2;
import kotlin.jvm.internal.Intrinsics;

public final class DialogDismisser implements Dialog2 {
    public final Object owner;

    public DialogDismisser(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void dismiss() {
        // The owner is the DialogFragment that shows the dialog (OpenTips, Wifi or Device dialog).
        androidx.fragment.app.DialogFragment dialogFragment = (androidx.fragment.app.DialogFragment) owner;
        Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
        dialogFragment.dismiss();
    }
}
